/*
 * Builds structured log entries from message IDs and sends each one to two adapters: an
 * operational adapter named after the system and subsystem, and a debug adapter named after the
 * program. getLogger resolves both through LoggerAdapterFactory and fixes the IDs and the resource
 * bundle for the Logger's lifetime. The fatal, critical, warning and harmless methods look the
 * message ID up in the bundle, optionally fill in arguments, wrap the result in a LogMessage and
 * write it to both adapters. Any throwable goes only to the debug adapter. The information and
 * notification methods pass raw text straight to the debug adapter.
 */
package jp.co.velralio.jx.common.log;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.velralio.jx.common.log.adapter.LoggerAdapter;
import jp.co.velralio.jx.common.log.adapter.LoggerAdapterFactory;

public class Logger {

    // 運用ログで使用
    private LoggerAdapter loggerAdapter;
    // デバッグログで使用
    private LoggerAdapter debugLoggerAdapter;
    /**
     * These IDs and the program name are copied into every LogMessage this Logger creates. They
     * are set once in the constructor and never changed.
     */
    private String strSystemId;
    private String strSubSystemId;
    private String strCompanyId;
    private String strProgramName;
    /**
     * Maps message IDs to text, or to MessageFormat patterns for the overloads that take
     * arguments. A null bundle yields entries with empty text rather than an error.
     */
    private ResourceBundle rbMessages;
    private static final String STR_DOT = ".";
    
    /**
     * The level constants are indexes into HEAD_ARRAY, so their values must stay 0 to 3, in the
     * same order as the headers there.
     */
    private static final int LEVEL_FATAL = 0;
    private static final int LEVEL_CRITICAL = 1;
    private static final int LEVEL_WARNING = 2;
    private static final int LEVEL_HARMLESS = 3;

    private static final String LOGHEAD_FATAL = "F";
    private static final String LOGHEAD_CRITICAL = "C";
    private static final String LOGHEAD_WARNING = "W";
    private static final String LOGHEAD_HARMLESS = "H";

    /**
     * Index order gives the one-letter header written at the start of each LogMessage line;
     * LEVEL_WARNING, which is 2, selects W.
     */
    private static final String HEAD_ARRAY[] = {LOGHEAD_FATAL, LOGHEAD_CRITICAL, LOGHEAD_WARNING, LOGHEAD_HARMLESS};

    /**
     * Loggerを取得する。
     *
     * @param strSystemId システムID
     * @param strSubSystemId サブシステムID
     * @param strCompanyId 実行企業ID
     * @param rbMessages リソースバンドル
     * @param strProgramName プログラム名
     * @return 生成したLogger
     */
    public static Logger getLogger(
            final String strSystemId,
            final String strSubSystemId,
            final String strCompanyId, 
            final ResourceBundle rbMessages,
            final String strProgramName) {
        // The operational adapter's name joins the system and subsystem IDs with a dot, so SYS and
        // SUB give the name SYS.SUB. The debug adapter is looked up by program name alone.
        final String strLoggerName = createCategoryName(strSystemId, strSubSystemId);
        return new Logger(
                LoggerAdapterFactory.getLogger(strLoggerName),
                LoggerAdapterFactory.getLogger(strProgramName),
                strSystemId,
                strSubSystemId,
                strCompanyId,
                rbMessages,
                strProgramName);
    }

    private Logger(LoggerAdapter loggerAdapter, LoggerAdapter debugLoggerAdapter, 
            String strSystemId, String strSubSystemId, String strCompanyId, ResourceBundle rbMessages, String strProgramName) {
        this.loggerAdapter = loggerAdapter;
        this.debugLoggerAdapter = debugLoggerAdapter;
        this.strSystemId = strSystemId;
        this.strSubSystemId = strSubSystemId;
        this.strCompanyId = strCompanyId;
        this.rbMessages = rbMessages;
        this.strProgramName = strProgramName;
    }

    /**
     * Null IDs are appended as the text null, so a null subsystem gives a name such as SYS.null
     * rather than failing.
     */
    private static String createCategoryName(final String strSystemId, final String strSubsystemId) {
        return new StringBuffer()
                .append(strSystemId)
                .append(STR_DOT)
                .append(strSubsystemId).toString();
    }
    
    /**
     * フェイタルレベルのログを記録する。
     *
     * @param messageID メッセージID
     */
    public void fatal(final String messageID) {

        // Each adapter gets its own LogMessage from a separate createLogMessage call, so the two
        // entries carry their own timestamps, taken a moment apart.
        loggerAdapter.fatal(createLogMessage(LEVEL_FATAL, messageID));
        debugLoggerAdapter.fatal(createLogMessage(LEVEL_FATAL, messageID));
    }

    /**
     * フェイタルレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param args メッセージの引数に渡す値
     */
    public void fatal(final String messageID, final Object[] args) {

        loggerAdapter.fatal(createPatternLogMessage(LEVEL_FATAL, messageID, args));
        debugLoggerAdapter.fatal(createPatternLogMessage(LEVEL_FATAL, messageID, args));
    }

    /**
     * フェイタルレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param throwable 例外インスタンス
     */
    public void fatal(final String messageID, final Throwable throwable) {

        loggerAdapter.fatal(createLogMessage(LEVEL_FATAL, messageID));
        // The operational log records only the message line; the throwable and its stack trace
        // reach the debug adapter alone.
        debugLoggerAdapter.fatal(createLogMessage(LEVEL_FATAL, messageID), throwable);
    }

    /**
     * フェイタルレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param args メッセージの引数に渡す値
     * @param throwable 例外インスタンス
     */
    public void fatal(final String messageID, final Object[] args, final Throwable throwable) {

        // The arguments are formatted twice, once for each adapter's entry.
        loggerAdapter.fatal(createPatternLogMessage(LEVEL_FATAL, messageID, args));
        debugLoggerAdapter.fatal(createPatternLogMessage(LEVEL_FATAL, messageID, args), throwable);
    }

    /**
     * クリティカルレベルのログを記録する。
     *
     * @param messageID メッセージID
     */
    public void critical(final String messageID) {

        loggerAdapter.critical(createLogMessage(LEVEL_CRITICAL, messageID));
        debugLoggerAdapter.critical(createLogMessage(LEVEL_CRITICAL, messageID));
    }

    /**
     * クリティカルレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param args メッセージの引数に渡す値
     */
    public void critical(final String messageID, final Object[] args) {

        loggerAdapter.critical(createPatternLogMessage(LEVEL_CRITICAL, messageID, args));
        debugLoggerAdapter.critical(createPatternLogMessage(LEVEL_CRITICAL, messageID, args));
    }

    /**
     * クリティカルレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param throwable 例外インスタンス
     */
    public void critical(final String messageID, final Throwable throwable) {

        loggerAdapter.critical(createLogMessage(LEVEL_CRITICAL, messageID));
        debugLoggerAdapter.critical(createLogMessage(LEVEL_CRITICAL, messageID), throwable);
    }

    /**
     * クリティカルレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param args メッセージの引数に渡す値
     * @param throwable 例外インスタンス
     */
    public void critical(final String messageID, final Object[] args, final Throwable throwable) {

        loggerAdapter.critical(createPatternLogMessage(LEVEL_CRITICAL, messageID, args));
        debugLoggerAdapter.critical(createPatternLogMessage(LEVEL_CRITICAL, messageID, args), throwable);
    }

    /**
     * ワーニングレベルのログを記録する。
     *
     * @param messageID メッセージID
     */
    public void warning(final String messageID) {

        loggerAdapter.warning(createLogMessage(LEVEL_WARNING, messageID));
        debugLoggerAdapter.warning(createLogMessage(LEVEL_WARNING, messageID));
    }

    /**
     * ワーニングレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param args メッセージの引数に渡す値
     */
    public void warning(final String messageID, final Object[] args) {

        loggerAdapter.warning(createPatternLogMessage(LEVEL_WARNING, messageID, args));
        debugLoggerAdapter.warning(createPatternLogMessage(LEVEL_WARNING, messageID, args));
    }

    /**
     * ワーニングレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param throwable 例外インスタンス
     */
    public void warning(final String messageID, final Throwable throwable) {

        loggerAdapter.warning(createLogMessage(LEVEL_WARNING, messageID));
        debugLoggerAdapter.warning(createLogMessage(LEVEL_WARNING, messageID), throwable);
    }

    /**
     * ワーニングレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param args メッセージの引数に渡す値
     * @param throwable 例外インスタンス
     */
    public void warning(final String messageID, final Object[] args, final Throwable throwable) {

        loggerAdapter.warning(createPatternLogMessage(LEVEL_WARNING, messageID, args));
        debugLoggerAdapter.warning(createPatternLogMessage(LEVEL_WARNING, messageID, args), throwable);
    }

    /**
     * ハームレスレベルのログを記録する。
     *
     * @param messageID メッセージID
     */
    public void harmless(final String messageID) {

        // Unlike the other three levels, harmless offers no overload that takes a throwable.
        loggerAdapter.harmless(createLogMessage(LEVEL_HARMLESS, messageID));
        debugLoggerAdapter.harmless(createLogMessage(LEVEL_HARMLESS, messageID));
    }

    /**
     * ハームレスレベルのログを記録する。
     *
     * @param messageID メッセージID
     * @param args メッセージの引数に渡す値
     */
    public void harmless(final String messageID, final Object[] args) {

        loggerAdapter.harmless(createPatternLogMessage(LEVEL_HARMLESS, messageID, args));
        debugLoggerAdapter.harmless(createPatternLogMessage(LEVEL_HARMLESS, messageID, args));
    }

    /**
     * Builds an entry stamped with the current time and the level's header. The level must be one
     * of the LEVEL constants, because it indexes HEAD_ARRAY directly and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private LogMessage createLogMessage(final int level, final String messageID) {

        String strBuffer;
        // A message ID missing from the bundle, a null ID or a null bundle all give empty message
        // text. Logging therefore does not fail on an unknown ID, and the line still carries the
        // ID itself.
        try {
            strBuffer = rbMessages.getString(messageID);
        } catch (MissingResourceException e) {
            strBuffer = "";
        }
        catch (NullPointerException ne) {
            strBuffer = "";
        }

        // Calendar.getInstance().getTime() gives the current moment, the same as new Date().
        Date date = Calendar.getInstance().getTime();
        String strLevelHeader = HEAD_ARRAY[level];
        LogMessage logMessage = new LogMessage(
                strLevelHeader,
                date,
                this.strSystemId, 
                this.strSubSystemId, 
                this.strCompanyId, 
                messageID, 
                this.strProgramName, 
                strBuffer);

        return logMessage;
    }

    /**
     * Works like createLogMessage but treats the bundle text as a MessageFormat pattern; the
     * pattern Failed {0} with args {"load"} gives Failed load.
     */
    private LogMessage createPatternLogMessage(int level, String messageID, Object[] args) {

        String strBuffer;
        try {
            // Only a missing key or a NullPointerException from a null bundle or ID turns into
            // empty text. A null or short args array leaves unfilled placeholders such as {1} as
            // written.
            strBuffer = MessageFormat.format(rbMessages.getString(messageID), args);
        } catch (MissingResourceException e) {
            strBuffer = "";
        }
        catch (NullPointerException ne) {
            strBuffer = "";
        }

        Date date = Calendar.getInstance().getTime();
        String strLevelHeader = HEAD_ARRAY[level];
        LogMessage logMessage = new LogMessage(
                strLevelHeader,
                date,
                this.strSystemId, 
                this.strSubSystemId, 
                this.strCompanyId, 
                messageID, 
                this.strProgramName, 
                strBuffer);

        return logMessage;
    }

    /**
     * インフォメーションレベルのログを記録する。
     *
     * @param message メッセージ
     */
    public void information(final String message) {
        // Information text is written as given, with no bundle lookup and no LogMessage wrapping,
        // and only to the debug adapter.
        debugLoggerAdapter.information(message);
    }

    /**
     * インフォメーションレベルのログを記録する。
     * @param message メッセージ
     * @param throwable 例外インスタンス
     */
    public void information(final String message, final Throwable throwable) {
        debugLoggerAdapter.information(message, throwable);
    }

    /**
     * インフォメーションレベルの記録が可能かどうかを返す。
     * 条件分岐用のメソッドであり、インフォメーションレベルのログを記録する場合は
     * information()を呼び出すこと。
     * @return Logレベルの記録が可能かどうか
     */
    public boolean isInformationEnabled() {
        // Reports the debug adapter's state, so callers can check it before building costly text
        // for information.
        return debugLoggerAdapter.isInformationEnabled();
    }

    /**
     * メッセージ通知レベルのログを記録する。
     * @param message メッセージ
     */
    public void notification(final String message) {
        // Notification also skips the bundle and the operational adapter and goes to the debug
        // adapter only.
        debugLoggerAdapter.notification(message);
    }

    /**
     * メッセージ通知レベルのログを記録する。
     * @param message メッセージ
     * @param throwable 例外インスタンス
     */
    public void notification(final String message, final Throwable throwable) {
        debugLoggerAdapter.notification(message, throwable);
    }

    /**
     * メッセージ通知レベルの記録が可能かどうかを返す。
     * 条件分岐用のメソッドであり、メッセージ通知レベルのログを記録する場合は
     * notification()を呼び出すこと。
     * @return Logレベルの記録が可能かどうか
     */
    public boolean isNotificationEnabled() {
        return debugLoggerAdapter.isNotificationEnabled();
    }
}
