/*
 * Holds the fields of one log entry and renders them as a single line. Logger fills each field
 * when it builds an entry and passes the object to an adapter. toString then produces the text:
 * level header, timestamp, system ID, subsystem ID, company ID, message ID, program name and
 * message text, separated by single spaces. The setters let a caller replace any field before the
 * entry is rendered.
 */
package jp.co.velralio.jx.common.log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ログメッセージクラス
 */
public class LogMessage {
    private String strSystemId;
    private String strSubSystemId;
    private String strCompanyId;
    private String strProgramName;
    private String strLevelHeader;
    private String strMessage;
    private String strMessageId;
    private Date date;
    private static final String STR_SPACE = " ";
    private static final String STR_DOT = ".";
    
    /**
     * SimpleDateFormat is not thread-safe, so toString formats with a copy of this shared instance.
     */
    private static final SimpleDateFormat sdfForLog = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Parameters come in the same order as the parts of the line that toString writes, so Logger's
     * call lists them the way they appear in the output.
     */
    public LogMessage(String strLevelHeader, Date date, String strSystemId, String strSubSystemId, String strCompanyId, String strMessageId, String strProgramName, String strMessage) { 
        this.strLevelHeader = strLevelHeader;
        this.date = date;
        this.strSystemId = strSystemId;
        this.strSubSystemId = strSubSystemId;
        this.strCompanyId = strCompanyId;
        this.strMessage = strMessage;
        this.strProgramName = strProgramName;
        this.strMessageId = strMessageId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getCompanyId() {
        return strCompanyId;
    }

    public void setCompanyId(String strCompanyId) {
        this.strCompanyId = strCompanyId;
    }

    public String getLevelHeader() {
        return strLevelHeader;
    }

    public void setLevelHeader(String strLevelHeader) {
        this.strLevelHeader = strLevelHeader;
    }

    public String getMessage() {
        return strMessage;
    }

    public void setMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getMessageId() {
        return strMessageId;
    }

    public void setMessageId(String strMessageId) {
        this.strMessageId = strMessageId;
    }

    public String getProgramName() {
        return strProgramName;
    }

    public void setProgramName(String strProgramName) {
        this.strProgramName = strProgramName;
    }

    public String getSubSystemId() {
        return strSubSystemId;
    }

    public void setSubSystemId(String strSubSystemId) {
        this.strSubSystemId = strSubSystemId;
    }

    public String getSystemId() {
        return strSystemId;
    }

    public void setSystemId(String strSystemId) {
        this.strSystemId = strSystemId;
    }
    
    @Override
    public String toString() {
        // The date must be non-null at this point, because format rejects null. The pattern gives
        // whole seconds in the JVM's default time zone.
        String strTime = ((SimpleDateFormat) sdfForLog.clone()).format(date);
        // StringBuffer.append writes a null string field as the text null, so a line keeps every
        // position. For example, level W, system SYS, subsystem SUB, company C01, message ID M001,
        // program Batch and text done give W, then the time, then SYS SUB C01 M001 Batch done.
        return new StringBuffer().append(strLevelHeader)
                                 .append(STR_SPACE)
                                 .append(strTime)
                                 .append(STR_SPACE)
                                 .append(strSystemId)
                                 .append(STR_SPACE)
                                 .append(strSubSystemId)
                                 .append(STR_SPACE)
                                 .append(strCompanyId)
                                 .append(STR_SPACE)
                                 .append(strMessageId)
                                 .append(STR_SPACE)
                                 .append(strProgramName)
                                 .append(STR_SPACE)
                                 .append(strMessage).toString();
    }
}
