/*
 * Moves text lines into and out of a DataHub tuple topic. write splits each line on a comma or
 * space, converts each piece to its schema field's type, sends all records in one putRecords call
 * and hands failures to retry. getRecord opens a subscription session on one shard and reads from
 * a start time, turning each record into a comma-joined line. It commits the offset every 1000
 * records and rewrites the output file through writeTxt after each batch. The read cursor lives in
 * a static field shared by every caller.
 */
package util;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.CursorType;
import com.aliyun.datahub.client.model.Field;
import com.aliyun.datahub.client.model.GetRecordsResult;
import com.aliyun.datahub.client.model.OpenSubscriptionSessionResult;
import com.aliyun.datahub.client.model.PutRecordsResult;
import com.aliyun.datahub.client.model.RecordEntry;
import com.aliyun.datahub.client.model.RecordSchema;
import com.aliyun.datahub.client.model.ShardEntry;
import com.aliyun.datahub.client.model.SubscriptionOffset;
import com.aliyun.datahub.client.model.TupleRecordData;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class WriteAndReadUtil {

    /**
     * Number of extra attempts allowed for failed records. It is passed by value, so retry's
     * decrements never change it.
     */
    private static int retryTimes = 3;
    /**
     * Static, so concurrent getRecord calls overwrite one another's position; each call first
     * resets it from its own start time.
     */
    static String cursor = null;

    public static void write(String projectName, String topicName , String separate , List<String> data){

        DatahubClient datahubClient = ClientUtil.readProperty();
        RecordSchema recordSchema = datahubClient.getTopic(projectName, topicName).getRecordSchema();
        List<Field> fields = recordSchema.getFields();
        // 批量写入
        List<RecordEntry> recordEntries = new ArrayList<>();
        // strings stays null when separate is neither "," nor " " on the first line (later lines
        // reuse the previous pieces), so strings[k] then throws NullPointerException.
        String[] strings = null;
        for(int i = 0; i<data.size(); i++){
            if(",".equals(separate)){
                strings= data.get(i).split(",");
            }else if(" ".equals(separate)){
                strings= data.get(i).split(" ");
            }else {
                System.out.println("wrong type:" + separate);
            }
            RecordEntry recordEntry = new RecordEntry();
            // 点(带属性列) topic类型
            TupleRecordData recordData = new TupleRecordData(recordSchema);
            // Piece k goes to schema field k, so extra pieces are ignored and too few throw
            // ArrayIndexOutOfBoundsException. Bad numbers throw NumberFormatException, which the
            // catch below does not handle.
            for(int k = 0; k<fields.size(); k++){
                Field field = recordSchema.getFields().get(k);   // 字段
                // Types are matched by name string. With schema (DOUBLE, BIGINT, STRING),
                // "1.5,42,abc" gives 1.5, 42L and "abc"; unlisted types are stored as text.
                if("DOUBLE".equals(field.getType().toString())){
                    recordData.setField(k,Double.parseDouble(strings[k]));
                }else if("BIGINT".equals(field.getType().toString())){
                    recordData.setField(k,Long.parseLong(strings[k]));
                }else if ("BOOLEAN".equals(field.getType().toString())){
                    // Any text other than "true", in any letter case, becomes false.
                    recordData.setField(k,Boolean.parseBoolean(strings[k]));
                }else if ("DECIMAL".equals(field.getType().toString())){
                    // Parsed through a double first, so the value keeps only double precision.
                    recordData.setField(k,BigDecimal.valueOf(Double.parseDouble(strings[k])));
                }else if("TIMESTAMP".equals(field.getType().toString())){
                    // TIMESTAMP takes the raw long as written.
                    recordData.setField(k,Long.parseLong(strings[k]));
                }else if ("INTEGER".equals(field.getType().toString())){
                    recordData.setField(k,Integer.parseInt(strings[k]));
                }else if ("FLOAT".equals(field.getType().toString())){
                    recordData.setField(k,Float.parseFloat(strings[k]));
                }else if ("TINYINT".equals(field.getType().toString())){
                    recordData.setField(k,Integer.parseInt(strings[k]));
                }else if ("SMALLINT".equals(field.getType().toString())){
                    recordData.setField(k,Integer.parseInt(strings[k]));
                }else {
                    recordData.setField(k,String.valueOf(strings[k]));
                }
            }
            recordEntry.setRecordData(recordData);
            recordEntries.add(recordEntry);
        }
        try{
            // One request carries the whole batch. DatahubClientException from retry is also
            // caught here, because retry runs inside this try.
            PutRecordsResult putRecordsResult = datahubClient.putRecords(projectName, topicName, recordEntries);
            int records = putRecordsResult.getFailedRecordCount();
            if(records > 0){
                retry(ClientUtil.readProperty(),putRecordsResult.getFailedRecords(),retryTimes, projectName, topicName);
            }
        }catch (DatahubClientException e){
            System.out.println("requestId:" + e.getRequestId() + "\tmessage:" + e.getErrorMessage());
        }
    }

    /**
     * Resends the failed subset recursively until retryTimes reaches 0. Started at 3, a batch that
     * keeps failing is sent three more times, then the call made with 0 prints retryFailure and
     * the remaining records are dropped.
     */
    public static void retry(DatahubClient datahubClient, List<RecordEntry> list,int retryTimes , String projectName , String topicName){
        boolean suc = false;
        if(retryTimes != 0){
            retryTimes--;
            PutRecordsResult result = datahubClient.putRecords(projectName, topicName, list);
            int count = result.getFailedRecordCount();
            if(count >0){
                retry(datahubClient, result.getFailedRecords(), retryTimes, projectName, topicName);
            }
            suc = true;
        }
        if(suc ==false){
            System.out.println("retryFailure");
        }
    }

    /**
     * A flag of 0 returns after the first non-empty batch; any other value consumes forever. An
     * empty fetch sleeps one second and polls again with the same cursor, whatever the flag.
     */
    public static void getRecord(String projectName, String topicName,String shardId,String subId, long startTime, int fetchNum, String filePath, int flag){
        try{
            DatahubClient datahubClient = ClientUtil.readProperty();
            List<ShardEntry> shards = datahubClient.listShard(projectName, topicName).getShards();
            RecordSchema recordSchema = datahubClient.getTopic(projectName, topicName).getRecordSchema();
            List<String > stringList = new ArrayList<>();
            List shardList = new ArrayList();
            for(int i = 0; i<shards.size(); i++){
                shardList.add(i,shards.get(i).getShardId());
            }
            // The session covers every shard, but only shardId is read. Its offset object is
            // updated in place and committed, and a shardId missing from the offsets map leaves it
            // null.
            OpenSubscriptionSessionResult openSubscriptionSessionResult = datahubClient.openSubscriptionSession(projectName, topicName, subId, shardList);
            SubscriptionOffset subscriptionOffset = openSubscriptionSessionResult.getOffsets().get(shardId);
            // 设置开始消费时间戳
            cursor = datahubClient.getCursor(projectName, topicName, shardId, CursorType.SYSTEM_TIME, startTime).getCursor();
            long nums = 0;
            while (true){
                GetRecordsResult recordsResult = datahubClient.getRecords(projectName, topicName, shardId, recordSchema, cursor, fetchNum);
                if(recordsResult.getRecordCount() <= 0){
                    Thread.sleep(1000);
                    continue;
                }
                for(RecordEntry recordEntry : recordsResult.getRecords()){
                    List<String> list = new ArrayList<>();
                    TupleRecordData data = (TupleRecordData) recordEntry.getRecordData();
                    for(int s = 0; s<recordSchema.getFields().size(); s++){
                        // A null field becomes the text "null" in the joined line, because
                        // Collectors.joining appends null that way.
                        if (data.getField(s) == null){
                            list.add(null);
                        }else {
                            list.add(data.getField(s).toString());
                        }
                    }
                    // 将数据拼接 , 以","分隔，写入列表中
                    String line = list.stream().collect(Collectors.joining(","));
                    stringList.add(line);
                    nums++;
                    subscriptionOffset.setSequence(recordEntry.getSequence());
                    subscriptionOffset.setTimestamp(recordEntry.getSystemTime());
                    // Commits happen only when the running count hits a multiple of 1000, such as
                    // after records 1000 and 2000. Up to 999 records read after the last commit
                    // are not recorded on the server.
                    if(nums % 1000 == 0){
                        Map<String, SubscriptionOffset> offsetMap = new HashMap<>();
                        offsetMap.put(shardId, subscriptionOffset);
                        datahubClient.commitSubscriptionOffset(projectName, topicName, subId, offsetMap);
                    }
                }
                // stringList keeps every line since the call began and the file is rewritten each
                // batch, so it holds all output so far while memory grows in continuous mode.
                writeTxt(filePath,stringList);
                // nextCursor 更新读取的游标
                cursor = recordsResult.getNextCursor();
                // flag == 0 时读取一批数据后退出，否则一直消费数据
                if(flag == 0){
                    break;
                }
            }
        }catch (InterruptedException in){
            in.printStackTrace();
        }catch (DatahubClientException e){
            System.out.println("requestId:" + e.getRequestId() + "\tmessage:" + e.getErrorMessage());
        }
    }

    /**
     * FileWriter without append truncates the file before writing. Try-with-resources closes it
     * even if a write fails, and an IOException is only printed.
     */
    public static void writeTxt(String filePath, List<String> dataList ){
        try(BufferedWriter out = new BufferedWriter(new FileWriter(filePath))){
            for( String x : dataList){
                out.write(x);
                out.newLine();
                // Each line is pushed to the file before the next is written, at the cost of one
                // write call per line.
                out.flush();
            }
        }catch (IOException ee){
            ee.printStackTrace();
        }
    }
}
