/*
 * Runs the connector commands end to end through the console. Each test builds topic t1 with
 * connectorTopic and runs a create or change line. It then checks what lc, gc and gcs print and,
 * through config, the connector config kept in data/state.json under the working directory.
 * connectorIds lists ids in creation order, so index 0 is always the first connector made in a
 * test. Refusals are checked through the requestId/message line that a failed call prints and
 * through the connector count staying as it was.
 */
package command;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThat;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

public class ConnectorCommandTest extends ConsoleTest {

    /** A project with topic t1 (name, age, city) and the topic t2 that a DataHub sink writes to. */
    void connectorTopic(String project) throws Exception {
        // t1 gets two shards with name and age. Adding city gives the three fields that sinks
        // created without a column option sync, as the [name, age, city] expectations below show.
        tupleTopic(project, "t1");
        run("anf -p " + project + " -t t1 -l [(city,STRING)]");
        // t2 only serves as the target topic named by -st in createDataHubConnector.
        run("ct -p " + project + " -t t2 -m TUPLE -f [(name,string,true)]");
    }

    List<String> connectorIds(String project) throws Exception {
        List<String> ids = new ArrayList<>();
        // lc prints a tab-separated line of topic and id for each connector, besides lines that
        // hold only a type name; only the id lines are kept.
        for (String line : run("lc -p " + project + " -t t1").split("\n")) {
            if (line.startsWith("t1\t")) {
                // Index 3 skips the two letters of t1 and the tab, leaving the id.
                ids.add(line.substring(3));
            }
        }
        return ids;
    }

    /** The config that the stand-in service keeps for the connector. */
    JsonNode config(String project, String connectorId) throws Exception {
        // data is the endpoint in the test conf, resolved as a folder under the working directory.
        // path never throws: an unknown id gives a missing node whose asText is empty, so a wrong
        // id fails in the caller's assertEquals rather than here.
        return new ObjectMapper().readTree(new File(workDir, "data/state.json"))
                .path("projects").path(project).path("topics").path("t1").path("connectors").path(connectorId).path("config");
    }

    /** Runs a create line, then checks that lc lists it, gc shows it and its config holds the values. */
    JsonNode assertCreated(String project, String line, String type, String columns) throws Exception {
        assertThat(run(line), containsString("connector successful"));
        List<String> ids = connectorIds(project);
        // Each caller uses a fresh project, so exactly one connector must exist after the create.
        assertEquals(1, ids.size());
        // The type name must stand on a line of its own in lc's output.
        assertThat(run("lc -p " + project + " -t t1"), containsString("\n" + type + "\n"));
        // gc must show shard 0 RUNNING with the type and the synced columns, then shard 1 RUNNING.
        // Brackets are escaped because the column list is printed literally: [name, age] becomes
        // \[name, age\], which the regex would otherwise read as a character class.
        assertFinds("\n0 +RUNNING +" + type + " +" + columns.replace("[", "\\[").replace("]", "\\]")
                + " *\n1 +RUNNING +" + type, run("gc -p " + project + " -t t1 -c " + ids.get(0)));
        return config(project, ids.get(0));
    }

    @Test
    public void createOdpsConnector() throws Exception {
        connectorTopic("coc_p");
        // No column option is given, so the connector syncs every field of t1.
        JsonNode config = assertCreated("coc_p", "coc -p coc_p -t t1 -e http://odps.local -op op -ot ot -u SECOND -l 0 -tf ds,hh",
                "SINK_ODPS", "[name, age, city]");
        assertEquals("SECOND", config.path("timestampUnit").asText());
        // without removes the credential and unit keys from config in place, leaving the rest to
        // be compared as exact JSON. For example, -tf ds,hh must turn into the ds and hh entries
        // of partitionConfig with their time formats.
        assertEquals("{\"endpoint\":\"http://odps.local\",\"project\":\"op\",\"table\":\"ot\",\"partitionMode\":\"SYSTEM_TIME\","
                + "\"partitionConfig\":{\"configMap\":{\"ds\":\"%Y%m%d\",\"hh\":\"%H\"}},\"timeRange\":60}",
                ((ObjectNode) config).without(Arrays.asList("timestampUnit", "authMode", "accessId", "accessKey")).toString());
    }

    @Test
    public void createOssConnector() throws Exception {
        connectorTopic("csc_p");
        JsonNode config = assertCreated("csc_p", "csc -p csc_p -t t1 -b bucket -e http://oss.local -pr pre -tf %Y%m%d -tr 60 -m STS",
                "SINK_OSS", "[name, age, city]");
        // Each value must come back as given on the line; -m STS is kept as authMode.
        assertEquals("STS bucket http://oss.local pre %Y%m%d 60", String.join(" ", config.path("authMode").asText(),
                config.path("bucket").asText(), config.path("endpoint").asText(), config.path("prefix").asText(),
                config.path("timeFormat").asText(), config.path("timeRange").asText()));
    }

    @Test
    public void createOtsConnectorWithItsTable() throws Exception {
        connectorTopic("cotsc_p");
        // -c limits the synced columns to name and age, which gc then lists.
        JsonNode config = assertCreated("cotsc_p", "cotsc -p cotsc_p -t t1 -it inst -e http://ots.local -wm PUT -c (name,age) -ta tb",
                "SINK_OTS", "[name, age]");
        assertEquals("inst tb http://ots.local PUT", String.join(" ", config.path("instance").asText(),
                config.path("table").asText(), config.path("endpoint").asText(), config.path("writeMode").asText()));
    }

    @Test
    public void createMysqlAndAdsConnectors() throws Exception {
        connectorTopic("cdc_p");
        // One option string serves both sink types, so that their stored configs can be compared
        // whole at the end.
        String options = " -h db.local -po 3306 -d db -ta tb -u u -pa pw -ht IGNORE -n (name,age)";
        JsonNode config = assertCreated("cdc_p", "cdc -p cdc_p -t t1 -ty SINK_MYSQL" + options, "SINK_MYSQL", "[name, age]");
        assertEquals("db.local 3306 db tb u pw IGNORE", String.join(" ", config.path("host").asText(), config.path("port").asText(),
                config.path("database").asText(), config.path("table").asText(), config.path("user").asText(),
                config.path("password").asText(), config.path("insertMode").asText()));
        assertThat(run("cdc -p cdc_p -t t1 -ty SINK_ADS" + options), containsString("create connector successful"));
        // Type names are listed in creation order, MySQL first.
        assertThat(run("lc -p cdc_p -t t1"), containsString("SINK_MYSQL\nSINK_ADS\n"));
        // Index 1 is the ADS connector; its config must equal the MySQL one in every field.
        assertEquals(config, config("cdc_p", connectorIds("cdc_p").get(1)));
    }

    @Test
    public void createDataHubConnector() throws Exception {
        connectorTopic("cdhc_p");
        JsonNode config = assertCreated("cdhc_p", "cdhc -p cdhc_p -t t1 -sp cdhc_p -st t2 -e http://dh.local",
                "SINK_DATAHUB", "[name, age, city]");
        // STS and MICROSECOND are not on the command line, so they are the values that the command
        // fills in for a DataHub sink.
        assertEquals("cdhc_p t2 http://dh.local STS MICROSECOND", String.join(" ", config.path("projectName").asText(),
                config.path("topicName").asText(), config.path("endpoint").asText(), config.path("authMode").asText(),
                config.path("timestampUnit").asText()));
    }

    @Test
    public void createEsConnector() throws Exception {
        connectorTopic("cec_p");
        JsonNode config = assertCreated("cec_p", "cec -p cec_p -t t1 -e http://es.local -i idx -u u -w pw -n (name) -ty (age) -r (city) -c (name,age)",
                "SINK_ES", "[name, age]");
        // The id, type and router field lists are stored as JSON arrays, hence toString rather
        // than asText. proxyMode true is not given on the line.
        assertEquals("idx u pw [\"name\"] [\"age\"] [\"city\"] true", String.join(" ", config.path("index").asText(),
                config.path("user").asText(), config.path("password").asText(), config.path("idFields").toString(),
                config.path("typeFields").toString(), config.path("routerFields").toString(), config.path("proxyMode").asText()));
    }

    @Test
    public void createFcConnector() throws Exception {
        connectorTopic("cfc_p");
        JsonNode config = assertCreated("cfc_p", "cfc -p cfc_p -t t1 -e http://fc.local -s svc -f fn -n (name,age)",
                "SINK_FC", "[name, age]");
        assertEquals("http://fc.local svc fn STS", String.join(" ", config.path("endpoint").asText(),
                config.path("service").asText(), config.path("function").asText(), config.path("authMode").asText()));
    }

    @Test
    public void createHoloConnector() throws Exception {
        connectorTopic("chc_p");
        JsonNode config = assertCreated("chc_p", "chc -p chc_p -t t1 -e http://holo.local -cl (name,age) -hp hp -ht ht -i id -k key",
                "SINK_HOLOGRES", "[name, age]");
        // -i and -k are kept as accessId and accessKey, and the auth mode becomes AK.
        assertEquals("http://holo.local hp ht AK id key", String.join(" ", config.path("endpoint").asText(),
                config.path("projectName").asText(), config.path("topicName").asText(), config.path("authMode").asText(),
                config.path("accessId").asText(), config.path("accessKey").asText()));
    }

    @Test
    public void secondConnectorOfOneTypeIsRefused() throws Exception {
        connectorTopic("twice_p");
        run("cfc -p twice_p -t t1 -e http://fc.local -s svc -f fn -n (name,age)");
        // A second FC connector on the same topic is refused even when its settings differ.
        assertFinds("^requestId:\\w+\tmessage:", run("cfc -p twice_p -t t1 -e http://fc.local -s svc2 -f fn -n (name)"));
        // The refused call leaves the first connector as the only one.
        assertEquals(1, connectorIds("twice_p").size());
    }

    @Test
    public void columnThatIsNotAFieldIsRefused() throws Exception {
        connectorTopic("col_p");
        // A refused create stores nothing, so the topic still has no connector.
        assertFinds("^requestId:\\w+\tmessage:", run("cfc -p col_p -t t1 -e http://fc.local -s svc -f fn -n (name,nosuch)"));
        assertEquals(0, connectorIds("col_p").size());
        run("cotsc -p col_p -t t1 -it inst -e http://ots.local -wm PUT -c (name) -ta tb");
        String id = connectorIds("col_p").get(0);
        // Appending a column refuses both a name that is not a field of the topic and a column
        // that the connector already syncs.
        assertFinds("^requestId:\\w+\tmessage:", run("acf -p col_p -t t1 -c " + id + " -f nosuch"));
        assertFinds("^requestId:\\w+\tmessage:", run("acf -p col_p -t t1 -c " + id + " -f name"));
    }

    @Test
    public void appendConnectorField() throws Exception {
        connectorTopic("acf_p");
        run("cotsc -p acf_p -t t1 -it inst -e http://ots.local -wm PUT -c (name,age) -ta tb");
        String id = connectorIds("acf_p").get(0);
        assertThat(run("acf -p acf_p -t t1 -c " + id + " -f city"), containsString("add connector field success!"));
        // The appended field goes to the end of the column list.
        assertThat(run("gc -p acf_p -t t1 -c " + id), containsString("[name, age, city]"));
    }

    @Test
    public void reloadConnectorStartsItsShards() throws Exception {
        connectorTopic("rc_p");
        run("cfc -p rc_p -t t1 -e http://fc.local -s svc -f fn -n (name,age)");
        String id = connectorIds("rc_p").get(0);
        // uct picks the connector by type, rc by id. Stopping first shows that reload brings every
        // shard back to RUNNING.
        run("uct -p rc_p -t t1 -c SINK_FC -s stopped");
        assertThat(run("rc -p rc_p -t t1 -c " + id), containsString("reload connector successful"));
        assertFinds("\n0 +RUNNING .*\n1 +RUNNING ", run("gcs -p rc_p -t t1 -c " + id));
    }

    @Test
    public void updateConnectorAkOfThatType() throws Exception {
        connectorTopic("uca_p");
        run("coc -p uca_p -t t1 -e http://odps.local -op op -ot ot -u SECOND -l 0 -tf ds");
        run("cfc -p uca_p -t t1 -e http://fc.local -s svc -f fn -n (name,age)");
        List<String> ids = connectorIds("uca_p");
        // uca picks the connector by type, so only the ODPS connector, index 0, may change.
        assertThat(run("uca -p uca_p -t t1 -ty SINK_ODPS -a newId -k newKey"), containsString("odpsConnectorAk successful"));
        // project keeps its value, so updating the keys leaves the rest of the config as it was.
        assertEquals("newId newKey op", String.join(" ", config("uca_p", ids.get(0)).path("accessId").asText(),
                config("uca_p", ids.get(0)).path("accessKey").asText(), config("uca_p", ids.get(0)).path("project").asText()));
        // The FC connector, created second, keeps its own access id.
        assertNotEquals("newId", config("uca_p", ids.get(1)).path("accessId").asText());
    }

    @Test
    public void updateConnectorStateStopsAndStartsTheTypeGiven() throws Exception {
        connectorTopic("uct_p");
        run("coc -p uct_p -t t1 -e http://odps.local -op op -ot ot -u SECOND -l 0 -tf ds");
        run("cfc -p uct_p -t t1 -e http://fc.local -s svc -f fn -n (name,age)");
        List<String> ids = connectorIds("uct_p");
        // The state word is given in lower case here and in mixed case below, and both spellings
        // are accepted.
        assertThat(run("uct -p uct_p -t t1 -c SINK_FC -s stopped"), containsString("stop connector task success!"));
        // Each shard of the FC connector shows STOPPED, with CurSequence -1 because no offset has
        // been set.
        assertFinds("^ShardId +State +CurSequence +DoneTime +UpdateTime +\n0 +STOPPED +-1 .*\n1 +STOPPED ",
                run("gcs -p uct_p -t t1 -c " + ids.get(1)));
        // The ODPS connector, index 0, keeps running.
        assertThat(run("gcs -p uct_p -t t1 -c " + ids.get(0)), not(containsString("STOPPED")));
        assertThat(run("uct -p uct_p -t t1 -c SINK_FC -s Running"), containsString("start connector task success!"));
        assertThat(run("gcs -p uct_p -t t1 -c " + ids.get(1)), not(containsString("STOPPED")));
        // An unknown connector id gives an error line instead of the table.
        assertFinds("requestId:\\w+\tmessage:", run("gcs -p uct_p -t t1 -c nosuch"));
    }

    @Test
    public void updateConnectorOffsetMovesEachShardToTheTime() throws Exception {
        connectorTopic("uco_p");
        run("cfc -p uco_p -t t1 -e http://fc.local -s svc -f fn -n (name,age)");
        String id = connectorIds("uco_p").get(0);
        File file = new File(workDir, "uco.csv");
        // Each row holds one value per field of t1. The first upload, in batches of two, leaves
        // two records on each shard, with sequences 0 and 1.
        Files.write(file.toPath(), Arrays.asList("a,1,x", "b,2,y", "c,3,z", "d,4,w"));
        run("uf -f " + file + " -p uco_p -t t1 -m , -n 2");
        // The time is cut to whole seconds. After sleeping 1100 ms it still lies after every
        // record of the first upload: a last record at 10:00:00.950 gives a time of 10:00:02.050
        // or later, formatted as 10:00:02.
        Thread.sleep(1100);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        run("uf -f " + file + " -p uco_p -t t1 -m , -n 2");
        // uco picks the connector by type and moves each shard to its first record at or after the
        // time.
        assertThat(run("uco -p uco_p -t t1 -ty SINK_FC -ti \"" + time + "\""), containsString("resetoffset:SINK_FC success"));
        // Sequence 2 on both shards is the first record of the second upload. The connector shows
        // RUNNING again even though the client refuses to move a running connector's offset, so
        // uco must stop the connector first and start it afterwards.
        assertFinds("\n0 +RUNNING +2 .*\n1 +RUNNING +2 ", run("gcs -p uco_p -t t1 -c " + id));
        // A time not in yyyy-MM-dd HH:mm:ss form is reported with the parse error's message.
        assertThat(run("uco -p uco_p -t t1 -ty SINK_FC -ti yesterday"), containsString("Unparseable date: \"yesterday\""));
    }

    @Test
    public void deleteConnectors() throws Exception {
        connectorTopic("dc_p");
        run("cfc -p dc_p -t t1 -e http://fc.local -s svc -f fn -n (name,age)");
        run("cotsc -p dc_p -t t1 -it inst -e http://ots.local -wm PUT -c (name) -ta tb");
        List<String> ids = connectorIds("dc_p");
        // Both ids go in one comma-separated list.
        String out = run("dc -p dc_p -t t1 -c " + ids.get(0) + "," + ids.get(1));
        assertThat(out, containsString("connector:" + ids.get(1) + " delete success"));
        assertEquals(0, connectorIds("dc_p").size());
    }
}
