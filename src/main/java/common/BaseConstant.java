/*
 * String constants grouped by topic: auth modes, sink databases, insert modes, binary-parse kinds,
 * time-format codes, write types, topic types and an OS prefix. They are public static finals on
 * an abstract class, so they are read by class name without an instance.
 */
package common;

public abstract class BaseConstant {
    public static final String AUTHMODE_AK = "AK";
    public static final String AUTHMODE_STS = "STS";

    public static final String MYSQL_DATABASE = "SINK_MYSQL";
    public static final String ADS_DATABASE = "SINK_ADS";

    public static final String IGNORE_INSERTMODE = "IGNORE";
    public static final String OVERWRITE_INSERTMODE = "OVERWRITE";

    public static final String DELIMITER_BINARYPARSE = "Delimiter";
    public static final String INFORMATICAJSON_BINARYPARSE = "InformaticaJson";

    public static final String TIMEFORMAT_DAY = "ds";
    public static final String TIMEFORMAT_HOUR = "hh";
    public static final String TIMEFORMAT_MITUNES = "ss";

    public static final String WRITETYPE_PUT = "PUT";
    public static final String WRITETYPE_UPDATE = "UPDATE";

    public static final String TOPIC_TYPE_BLOB = "BLOB";
    public static final String TOPIC_TYPE_TUPLE = "TUPLE";

    /**
     * Same prefix that ClientUtil.readProperty tests os.name against, though that method uses its
     * own literal.
     */
    public static final String OS_WINDOWS = "Win";

}
