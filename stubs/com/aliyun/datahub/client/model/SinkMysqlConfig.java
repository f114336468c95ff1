// Stand-in for the DataHub client library (see README): the table a MySQL sink writes to.
package com.aliyun.datahub.client.model;

/**
 * Only setters here; the DataHub client's class also has getters for these fields.
 */
public class SinkMysqlConfig extends ConnectorConfig {
    public enum InsertMode { IGNORE, OVERWRITE }

    private String host;
    private int port;
    private String database;
    private String table;
    private String user;
    private String password;
    private InsertMode insertMode;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setInsertMode(InsertMode insertMode) {
        this.insertMode = insertMode;
    }
}
