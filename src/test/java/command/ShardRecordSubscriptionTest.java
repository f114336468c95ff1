/*
 * Covers shard merging, file upload and download, and subscriptions. upload writes a CSV and sends
 * it in batches of two. Records are spread over the active shards in turn, so with two empty
 * shards the first, third and fifth land on shard 0. subscribe and down wrap the subscription and
 * download commands, and each test then checks what the shards, files and offsets hold.
 */
package command;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ShardRecordSubscriptionTest extends ConsoleTest {

    /** Writes the lines to a file and uploads it into the topic in batches of two. */
    String upload(String project, String topic, List<String> lines) throws Exception {
        // A new file for each call, so two uploads in one test keep their own data.
        File file = File.createTempFile("data", ".csv", workDir);
        Files.write(file.toPath(), lines);
        return run("uf -f " + file + " -p " + project + " -t " + topic + " -m , -n 2");
    }

    /** Creates a subscription and returns its id. */
    String subscribe(String project, String topic) throws Exception {
        run("css -p " + project + " -t " + topic + " -c reader");
        String[] lines = run("lss -p " + project + " -t " + topic).split("\n");
        // lss lists subscriptions in creation order, so the last line is the new one; its first
        // tab-separated column is the id.
        return lines[lines.length - 1].split("\t")[0];
    }

    List<String> down(String project, String topic, String options) throws Exception {
        File out = new File(workDir, "out.txt");
        // Reads shard 0 into out.txt, which every call overwrites.
        run("down -p " + project + " -t " + topic + " -s 0 -f " + out + " -g 0 " + options);
        return Files.readAllLines(out.toPath());
    }

    @Test
    public void mergeAdjacentShards() throws Exception {
        tupleTopic("ms_p", "t1");
        String out = run("ms -p ms_p -t t1 -s 0 -a 1");
        assertThat(out, containsString("merge successful"));
        // Shard 0 covers the lower half of the hash key range and shard 1 the upper half. The
        // child therefore spans the whole range and takes id 2, the next unused one.
        assertThat(out, containsString("Child ShardId:2 BeginHashKey:00000000000000000000000000000000 EndHashKey:FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF"));
        assertFinds("\n0 +CLOSED .*\n1 +CLOSED .*\n2 +ACTIVE ", run("gt -p ms_p -t t1"));
    }

    @Test
    public void mergeOfShardsThatAreNotAdjacentIsRefused() throws Exception {
        run("cp -p ms3_p -t c");
        run("ct -p ms3_p -t t1 -m TUPLE -f [(name,string,true)] -s 3");
        // Shards 0 and 2 do not meet, because shard 1 lies between them.
        assertFinds("^requestId:\\w+\tmessage:", run("ms -p ms3_p -t t1 -s 0 -a 2"));
        run("ms -p ms3_p -t t1 -s 0 -a 1");
        // 0 and 1 are closed after the first merge, so merging them again fails.
        assertFinds("^requestId:\\w+\tmessage:", run("ms -p ms3_p -t t1 -s 0 -a 1"));
        assertFinds("\n2 +ACTIVE .*\n3 +ACTIVE ", run("gt -p ms3_p -t t1"));
    }

    @Test
    public void uploadFileCountsItsRecords() throws Exception {
        tupleTopic("uf_p", "t1");
        String out = upload("uf_p", "t1", Arrays.asList("a,1", "b,2", "c,3", "d,4", "e,5"));
        assertThat(out, containsString("] 100%\nupload success!"));
        // After the first batch, two of five lines, the bar reads 40%: 40 * 50 / 100 = 20 marks
        // followed by 30 spaces.
        assertThat(out, containsString("\r[####################                              ] 40%"));
        String topic = run("gt -p uf_p -t t1");
        // Taking turns puts a, c and e on shard 0 and b and d on shard 1, hence the counts 3 and
        // 2.
        assertFinds("\n0 +ACTIVE +\\d+ +\\d+ +3 .*\n1 +ACTIVE +\\d+ +\\d+ +2 ", topic);
    }

    /**
     * The timeout fails the test instead of letting it hang if the upload never finishes.
     */
    @Test(timeout = 10000)
    public void uploadOfAFolderStopsAtItsError() throws Exception {
        // "(Is a directory)" is the text the JDK gives on Unix-like systems when a directory is
        // opened as a file.
        assertThat(run("uf -f " + workDir + " -p uf_p -t t1 -m ,"), containsString("(Is a directory)"));
    }

    @Test
    public void downloadWritesTheShardsRecordsFromATime() throws Exception {
        tupleTopic("down_p", "t1");
        String subId = subscribe("down_p", "t1");
        upload("down_p", "t1", Arrays.asList("a,1", "b,2", "c,3"));
        // a, b and c go to shards 0, 1 and 0, so shard 0 holds a and c.
        assertEquals(Arrays.asList("a,1", "c,3"), down("down_p", "t1", "-d " + subId));

        Thread.sleep(1100);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The three earlier records make the next one start on shard 1: d and f go to shard 1 and
        // e to shard 0. From the time on, shard 0 therefore holds only e.
        upload("down_p", "t1", Arrays.asList("d,4", "e,5", "f,6"));
        assertEquals(Arrays.asList("e,5"), down("down_p", "t1", "-d " + subId + " -ti \"" + time + "\""));
    }

    @Test
    public void downloadCommitsTheOffsetAtEveryThousandthRecord() throws Exception {
        run("cp -p gso_p -t c");
        run("ct -p gso_p -t t1 -m TUPLE -f [(name,string,true),(age,bigint,true)] -s 2");
        String subId = subscribe("gso_p", "t1");
        // Each shard shows two lines; before any commit they hold -1, then version 0 and sequence
        // -1.
        assertFinds("^versionId\tsequence\n-1\n0\t\t-1\n-1\n0\t\t-1\n$", run("gso -p gso_p -t t1 -s " + subId));
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 2400; i++) {
            lines.add("n" + i + "," + i);
        }
        upload("gso_p", "t1", lines);
        // Each shard holds 1200 records. A limit of 1000 stops at sequence 999, where a commit is
        // made.
        assertEquals(1000, down("gso_p", "t1", "-d " + subId + " -l 1000").size());
        // Opening the session raised the version to 1 on both shards. Only shard 0 has a commit,
        // at 999, with a 13-digit millisecond time.
        assertFinds("^versionId\tsequence\n\\d{13}\n1\t\t999\n-1\n1\t\t-1\n$", run("gso -p gso_p -t t1 -s " + subId));
        // All 1200 records of shard 0 come back. The next commit would fall on the 2000th record,
        // so the offset stays at 999, while the new session raises the version to 2.
        assertEquals(1200, down("gso_p", "t1", "-d " + subId + " -l 1500").size());
        assertFinds("\n2\t\t999\n", run("gso -p gso_p -t t1 -s " + subId));
    }

    @Test
    public void createListAndDeleteSubscriptions() throws Exception {
        tupleTopic("sub_p", "t1");
        assertThat(run("css -p sub_p -t t1 -c first"), containsString("create subscription success"));
        run("css -p sub_p -t t1 -c second");
        String list = run("lss -p sub_p -t t1");
        assertFinds("^(\\d+)\tONLINE\tUSER\tfirst\n(\\d+)\tONLINE\tUSER\tsecond\n$", list);
        // The text before the first tab is the first subscription's id.
        String first = list.split("\t")[0];
        // -n is the page number and -s the page size: page 2 of size 1 holds only the second
        // subscription, and page 3 holds nothing.
        assertFinds("^\\d+\tONLINE\tUSER\tsecond\n$", run("lss -p sub_p -t t1 -n 2 -s 1"));
        assertEquals("", run("lss -p sub_p -t t1 -n 3 -s 1"));

        assertThat(run("dsc -p sub_p -t t1 -s " + first), containsString("delete subscription successful"));
        assertThat(run("lss -p sub_p -t t1"), not(containsString("first")));
        // Deleting the same subscription again fails.
        assertFinds("^requestId:\\w+\tmessage:", run("dsc -p sub_p -t t1 -s " + first));
    }
}
