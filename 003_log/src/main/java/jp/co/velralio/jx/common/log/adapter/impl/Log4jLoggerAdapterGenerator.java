/*
 * Creates log4j-backed adapters. It configures log4j once from the classpath resource
 * nihonoslogging.properties when LoggerAdapterFactory loads the class by name.
 */
package jp.co.velralio.jx.common.log.adapter.impl;

import jp.co.velralio.jx.common.log.adapter.LoggerAdapter;
import jp.co.velralio.jx.common.log.adapter.LoggerAdapterGenerator;

import org.apache.log4j.PropertyConfigurator;

public class Log4jLoggerAdapterGenerator implements LoggerAdapterGenerator {
    static{
        //実行環境のクラスパスからnihonoslogging.propertiesを取得して、log4j を初期化する 
        PropertyConfigurator.configure(Log4jLoggerAdapterGenerator.class.getClassLoader().
            getResource("nihonoslogging.properties"));
    
    }

    @Override
    public LoggerAdapter getLogger(String id) {
        // log4j returns the same Logger for a given name, but each call wraps it in a new adapter.
        org.apache.log4j.Logger log4jLogger = org.apache.log4j.Logger.getLogger(id);
        return new Log4jLoggerAdapter(log4jLogger);
    }
}
