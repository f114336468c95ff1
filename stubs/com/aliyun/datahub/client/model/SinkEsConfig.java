// Stand-in for the DataHub client library (see README): where an Elasticsearch sink writes.
package com.aliyun.datahub.client.model;

import java.util.List;

/**
 * Settings are stored but never read back here; the DataHub client's config class also has
 * getters.
 */
public class SinkEsConfig extends ConnectorConfig {
    private String endpoint;
    private String index;
    private String user;
    private String password;
    private List<String> idFields;
    private List<String> typeFields;
    private List<String> routerFields;
    private boolean proxyMode;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIdFields(List<String> idFields) {
        this.idFields = idFields;
    }

    public void setTypeFields(List<String> typeFields) {
        this.typeFields = typeFields;
    }

    public void setRouterFields(List<String> routerFields) {
        this.routerFields = routerFields;
    }

    public void setProxyMode(boolean proxyMode) {
        this.proxyMode = proxyMode;
    }
}
