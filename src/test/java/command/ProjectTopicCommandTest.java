/*
 * Covers the project and topic commands. Each test makes its own project, runs lines through run
 * and checks the printed output, the gt listing or the files that gts writes. The parsing helpers
 * of CreateTopicCommand and Tool are also called directly. The working directory and its state are
 * shared by the whole class, so each test uses names of its own.
 */
package command;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import util.Tool;

public class ProjectTopicCommandTest extends ConsoleTest {

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void createProjectTwiceIsRefused() throws Exception {
        assertThat(run("cp -p twice -t c"), containsString("project:twice create success"));
        // The error line names the project that already exists.
        assertFinds("^requestId:\\w+\tmessage:.*twice", run("cp -p twice -t c"));
    }

    @Test
    public void deleteProjectsDeletesEach() throws Exception {
        run("cp -p del_a -t c");
        run("cp -p del_b -t c");
        String out = run("dp -p del_a,del_b");
        assertThat(out, containsString("delete project:del_a successful"));
        assertThat(out, containsString("delete project:del_b successful"));
        // A deleted project's name can be used again.
        assertThat(run("cp -p del_a -t c"), containsString("create success"));
    }

    @Test
    public void createTupleTopicAndGetIt() throws Exception {
        tupleTopic("ct_p", "t1");
        String out = run("gt -p ct_p -t t1");
        // The summary row shows 2 shards, lifecycle 3, TUPLE, comment c1, creator tester (the
        // access id in the test conf) and SPLIT_EXTEND, the mode used when -x is absent.
        assertFinds("\n2 +\\d+ +\\d+ +3 +TUPLE +c1 +tester +SPLIT_EXTEND", out);
        assertFinds("\n0 +ACTIVE +-?\\d+ +-?\\d+ +0 .*\n1 +ACTIVE ", out);
    }

    @Test
    public void createBlobTopicAndOnlyExtendTopic() throws Exception {
        run("cp -p blob_p -t c");
        assertThat(run("ct -p blob_p -t b1 -m BLOB"), containsString("create blobTopic:b1 success!"));
        assertThat(run("gt -p blob_p -t b1"), containsString("BLOB"));
        // -x makes the topic ONLY_EXTEND.
        run("ct -p blob_p -t x1 -m TUPLE -f [(a,string,true)] -x");
        assertThat(run("gt -p blob_p -t x1"), containsString("ONLY_EXTEND"));
    }

    @Test
    public void createTopicChecksTheFieldList() throws Exception {
        run("cp -p bad_p -t c");
        // A missing closing parenthesis is refused before anything is created, so the gt that
        // follows finds no topic.
        assertThat(run("ct -p bad_p -t t1 -m TUPLE -f [(name,string,true] -s 1"),
                containsString("Incorrect format,please input with [()]"));
        assertThat(run("gt -p bad_p -t t1"), containsString("requestId:"));
        assertThat(run("ct -p bad_p -t t2 -m TUPLE -f [(name,nosuch,true),(age,bigint,true)]"),
                containsString("Invalid topic type: nosuch"));
        // isCorrect checks that the brackets balance. extractMessage splits out the top-level
        // groups and keeps parentheses nested inside a group.
        assertTrue(CreateTopicCommand.isCorrect("[(a,(b)),(c)]"));
        assertFalse(CreateTopicCommand.isCorrect("[(a))("));
        assertEquals(Arrays.asList("a,(b)", "c"), CreateTopicCommand.extractMessage("[(a,(b)),(c)]"));
    }

    @Test
    public void getColumnFieldReadsParenthesisedList() {
        // A trailing comma adds no empty column, but empty parentheses give one empty string.
        assertEquals(Arrays.asList("a", "b"), Tool.getColumnField("(a,b,)"));
        assertEquals(Collections.singletonList(""), Tool.getColumnField("()"));
    }

    @Test
    public void deleteTopics() throws Exception {
        tupleTopic("dt_p", "t1");
        run("ct -p dt_p -t b1 -m BLOB");
        String out = run("dt -p dt_p -t t1,b1");
        assertThat(out, containsString("delete topic:t1 successful"));
        assertThat(out, containsString("delete topic:b1 successful"));
        assertThat(run("gt -p dt_p -t t1"), containsString("requestId:"));
    }

    @Test
    public void updateTopicLifeCycleAndComment() throws Exception {
        tupleTopic("utl_p", "t1");
        assertThat(run("utl -p utl_p -t t1 -l 7 -c c2"), containsString("update topic lifeCycle success!"));
        assertFinds("\n2 +\\d+ +\\d+ +7 +TUPLE +c2 ", run("gt -p utl_p -t t1"));
    }

    @Test
    public void exportSchemaAndRecreateTopicFromIt() throws Exception {
        tupleTopic("gts_p", "t1");
        File folder = new File(workDir, "schemas");
        assertThat(run("gts -f " + folder + " -p gts_p -t t1"), containsString("all topic export success!"));
        String json = read(new File(folder, "t1.json"));
        // The export is a pretty-printed JSON array; its boolean key carries the true and false
        // given for name and age in tupleTopic.
        assertFinds("^\\[ \\{\\s+\"fieldName\" : \"name\",\\s+\"fieldType\" : \"STRING\",.*\"boolean\" : true.*"
                + "\"fieldName\" : \"age\",\\s+\"fieldType\" : \"BIGINT\",.*\"boolean\" : false", json);

        // rtt creates t2 from the exported file. Exporting t2 must then give the same text, so the
        // schema survives the round trip.
        assertThat(run("rtt -s 1 -l 1 -c c3 -f " + new File(folder, "t1.json") + " -p gts_p -t t2"),
                containsString("create tupleTopic:t2 success!"));
        run("gts -f " + folder + " -p gts_p -t t2");
        assertEquals(json, read(new File(folder, "t2.json")));
    }

    @Test
    public void appendNewFields() throws Exception {
        tupleTopic("anf_p", "t1");
        assertThat(run("anf -p anf_p -t t1 -l [(city,STRING),(score,DOUBLE)]"), containsString("add field success"));
        File folder = new File(workDir, "anf");
        run("gts -f " + folder + " -p anf_p -t t1");
        assertFinds("\"name\".*\"age\".*\"city\",\\s+\"fieldType\" : \"STRING\".*\"score\",\\s+\"fieldType\" : \"DOUBLE\"",
                read(new File(folder, "t1.json")));
        // Adding a field that already exists fails.
        assertThat(run("anf -p anf_p -t t1 -l [(city,STRING)]"), not(containsString("add field success")));
    }
}
