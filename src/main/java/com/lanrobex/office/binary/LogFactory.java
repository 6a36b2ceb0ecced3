package com.lanrobex.office.binary;

import java.util.HashMap;
import java.util.Map;

/**
 * A factory class for the Logger class. It returns instances of the Logger
 * class specified in "com.lanrobex.olive.util.OliveLogger" system property.
 */
public final class LogFactory {

    private static Map<String, Logger> loggers = new HashMap<String, Logger>();
    private static Logger nullLogger = new NullLogger();
    private static String loggerClassName = null;


    /**
     * Return the Logger instance for the input class
     *
     * @param classToLog The class to log
     * @return the Logger instance for the input class
     */
    public static Logger getLogger(Class classToLog)
    {
        return LogFactory.getLogger(classToLog.getName());
    }

    private static Logger getLogger(String logName) {
        // Read once; the chosen class name stays cached even if the property changes later.
        if (loggerClassName == null) {
            // A SecurityException or other failure leaves the name null, which falls back to
            // NullLogger below.
            try {
                loggerClassName = System.getProperty("com.lanrobex.olive.util.OliveLogger");
            } catch (Exception ex) {
            }
            if (loggerClassName == null) {
                // there is no logger specified
                loggerClassName = LogFactory.nullLogger.getClass().getName();
            }
        }

        Logger logger;
        if (loggerClassName.equals(LogFactory.nullLogger.getClass().getName())) {
            return LogFactory.nullLogger;
        } else if (LogFactory.loggers.containsKey(logName)) {
            logger = LogFactory.loggers.get(logName);
        } else {
            try {
                // Any failure, including a class that is not a Logger, caches nullLogger for this
                // name, so creation is not retried.
                logger = (Logger)Class.forName(loggerClassName).newInstance();
                logger.initialize();
            } catch (Exception ex) {
                logger = LogFactory.nullLogger;
            }
            LogFactory.loggers.put(logName, logger);
        }
        return logger;
    }

}
