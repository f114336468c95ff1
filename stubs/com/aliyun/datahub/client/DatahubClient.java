// Stand-in for the DataHub client library and service (see README): keeps the service's state in
// the endpoint folder and does its work there.
package com.aliyun.datahub.client;

import com.aliyun.datahub.client.common.DatahubConfig;
import com.aliyun.datahub.client.exception.DatahubClientException;
import com.aliyun.datahub.client.model.*;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class DatahubClient {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);
    private static final BigInteger KEY_SPACE = BigInteger.ONE.shiftLeft(128);

    private final Path folder;
    private final String creator;

    DatahubClient(DatahubConfig config) {
        // The endpoint is taken as a folder under user.dir, and the access key is never read. The
        // DataHub client sends signed HTTP requests to the endpoint URL instead.
        folder = Paths.get(System.getProperty("user.dir")).resolve(config.getEndpoint());
        creator = config.getAccount().getAccessId();
    }

    // ---------------------------------------------------------------- the stored state

    static class State {
        long lastId;
        Map<String, Project> projects = new LinkedHashMap<>();
    }

    static class Project {
        String comment;
        Map<String, Topic> topics = new LinkedHashMap<>();
    }

    static class Topic {
        int lifeCycle;
        RecordType recordType;
        RecordSchema recordSchema;
        String comment;
        String creator;
        ExpandMode expandMode;
        long createTime;
        long lastModifyTime;
        Map<String, Shard> shards = new LinkedHashMap<>();
        Map<String, Subscription> subscriptions = new LinkedHashMap<>();
        Map<String, Connector> connectors = new LinkedHashMap<>();
    }

    static class Shard {
        String state = "ACTIVE";
        String beginHashKey;
        String endHashKey;
        List<Record> records = new ArrayList<>();
    }

    static class Record {
        long systemTime;
        List<Object> values;
    }

    static class Subscription {
        String comment;
        long versionId;
        Map<String, long[]> offsets = new LinkedHashMap<>();
    }

    static class Connector {
        ConnectorType type;
        List<String> columns;
        String configClass;
        JsonNode config;
        ConnectorState state = ConnectorState.RUNNING;
        long startTime;
        Map<String, Status> statuses = new LinkedHashMap<>();
    }

    static class Status {
        ConnectorState state = ConnectorState.RUNNING;
        long currSequence = -1;
        long currTimestamp = -1;
        long doneTime = -1;
        long updateTime = System.currentTimeMillis();
    }

    /**
     * Reads the state under the folder's file lock, does the work and, when it changes the state,
     * replaces the state file atomically. A refused call changes nothing.
     */
    private <T> T call(boolean changes, Function<State, T> work) {
        Path file = folder.resolve("state.json");
        synchronized (DatahubClient.class) {
            try {
                Files.createDirectories(folder);
                try (FileChannel channel = FileChannel.open(folder.resolve("state.lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                     FileLock lock = channel.lock()) {
                    State state = Files.exists(file) ? MAPPER.readValue(file.toFile(), State.class) : new State();
                    T result = work.apply(state);
                    if (changes) {
                        Path temp = Files.createTempFile(folder, "state", ".tmp");
                        MAPPER.writeValue(temp.toFile(), state);
                        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
                    }
                    return result;
                }
            } catch (IOException e) {
                throw new DatahubClientException("InternalServerError", "cannot use " + folder + ": " + e.getMessage());
            }
        }
    }

    private static DatahubClientException refuse(String errorCode, String message) {
        return new DatahubClientException(errorCode, message);
    }

    /** The value stored under the key, or a refusal naming what does not exist. */
    private static <T> T existing(Map<String, T> map, String key, String errorCode, String what) {
        T value = map.get(key);
        if (value == null) {
            throw refuse(errorCode, "The specified " + what + " " + key + " does not exist.");
        }
        return value;
    }

    private static Project project(State state, String projectName) {
        return existing(state.projects, projectName, "NoSuchProject", "project");
    }

    private static Topic topic(State state, String projectName, String topicName) {
        return existing(project(state, projectName).topics, topicName, "NoSuchTopic", "topic");
    }

    private static Shard shard(Topic topic, String shardId) {
        return existing(topic.shards, shardId, "NoSuchShard", "shard");
    }

    private static String newId(State state) {
        return System.currentTimeMillis() + String.format("%05d", ++state.lastId % 100000);
    }

    // ---------------------------------------------------------------- projects and topics

    public void createProject(String projectName, String comment) {
        call(true, state -> {
            if (state.projects.containsKey(projectName)) {
                throw refuse("ProjectAlreadyExist", "The project " + projectName + " already exists.");
            }
            Project project = new Project();
            project.comment = comment;
            return state.projects.put(projectName, project);
        });
    }

    public void deleteProject(String projectName) {
        call(true, state -> state.projects.remove(projectName, project(state, projectName)));
    }

    public void createTopic(String projectName, String topicName, int shardCount, int lifeCycle, RecordType recordType, String comment) {
        createTopic(projectName, topicName, shardCount, lifeCycle, recordType, null, comment, ExpandMode.SPLIT_EXTEND);
    }

    public void createTopic(String projectName, String topicName, int shardCount, int lifeCycle, RecordType recordType, RecordSchema recordSchema, String comment) {
        createTopic(projectName, topicName, shardCount, lifeCycle, recordType, recordSchema, comment, ExpandMode.SPLIT_EXTEND);
    }

    public void createTopic(String projectName, String topicName, int shardCount, int lifeCycle, RecordType recordType, RecordSchema recordSchema, String comment, ExpandMode expandMode) {
        call(true, state -> {
            Project project = project(state, projectName);
            if (project.topics.containsKey(topicName)) {
                throw refuse("TopicAlreadyExist", "The topic " + topicName + " already exists.");
            }
            if (shardCount < 1 || lifeCycle < 1) {
                throw refuse("InvalidParameter", "shardCount and lifeCycle must be at least 1.");
            }
            if (recordType == RecordType.TUPLE && (recordSchema == null || recordSchema.getFields().isEmpty())) {
                throw refuse("InvalidParameter", "A TUPLE topic needs a record schema.");
            }
            Topic topic = new Topic();
            topic.lifeCycle = lifeCycle;
            topic.recordType = recordType;
            topic.recordSchema = recordType == RecordType.TUPLE ? recordSchema : null;
            topic.comment = comment;
            topic.creator = creator;
            topic.expandMode = expandMode;
            topic.createTime = System.currentTimeMillis();
            topic.lastModifyTime = topic.createTime;
            for (int i = 0; i < shardCount; i++) {
                Shard shard = new Shard();
                shard.beginHashKey = hashKey(KEY_SPACE.multiply(BigInteger.valueOf(i)).divide(BigInteger.valueOf(shardCount)));
                shard.endHashKey = i == shardCount - 1 ? hashKey(KEY_SPACE.subtract(BigInteger.ONE))
                        : hashKey(KEY_SPACE.multiply(BigInteger.valueOf(i + 1)).divide(BigInteger.valueOf(shardCount)));
                topic.shards.put(String.valueOf(i), shard);
            }
            return project.topics.put(topicName, topic);
        });
    }

    private static String hashKey(BigInteger key) {
        return String.format("%032X", key);
    }

    public GetTopicResult getTopic(String projectName, String topicName) {
        return call(false, state -> {
            Topic topic = topic(state, projectName, topicName);
            return new GetTopicResult(topicName, topic.shards.size(), topic.createTime, topic.lastModifyTime, topic.lifeCycle,
                    topic.recordType, topic.comment, topic.creator, topic.expandMode, topic.recordSchema);
        });
    }

    public void updateTopic(String projectName, String topicName, int lifeCycle, String comment) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            topic.lifeCycle = lifeCycle;
            topic.comment = comment;
            topic.lastModifyTime = System.currentTimeMillis();
            return topic;
        });
    }

    public void deleteTopic(String projectName, String topicName) {
        call(true, state -> project(state, projectName).topics.remove(topicName, topic(state, projectName, topicName)));
    }

    public void appendField(String projectName, String topicName, Field field) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            if (topic.recordType != RecordType.TUPLE) {
                throw refuse("InvalidParameter", "Fields can only be added to a TUPLE topic.");
            }
            for (Field f : topic.recordSchema.getFields()) {
                if (f.getName().equals(field.getName())) {
                    throw refuse("InvalidParameter", "The field " + field.getName() + " already exists.");
                }
            }
            topic.recordSchema.addField(new Field(field.getName(), field.getType(), true, field.getComment()));
            topic.lastModifyTime = System.currentTimeMillis();
            return topic;
        });
    }

    // ---------------------------------------------------------------- shards and records

    public ListShardResult listShard(String projectName, String topicName) {
        return call(false, state -> {
            List<ShardEntry> shards = new ArrayList<>();
            topic(state, projectName, topicName).shards.forEach((id, shard) -> shards.add(new ShardEntry(id, shard.state)));
            return new ListShardResult(shards);
        });
    }

    /**
     * Closes two active shards whose hash key ranges meet and opens one with the next unused id
     * that covers both. The closed shards keep their records.
     */
    public MergeShardResult mergeShard(String projectName, String topicName, String shardId, String adjacentShardId) {
        return call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            Shard first = shard(topic, shardId);
            Shard second = shard(topic, adjacentShardId);
            if (!"ACTIVE".equals(first.state) || !"ACTIVE".equals(second.state) || !first.endHashKey.equals(second.beginHashKey)) {
                throw refuse("InvalidParameter", "Shards " + shardId + " and " + adjacentShardId + " are not two adjacent active shards.");
            }
            first.state = "CLOSED";
            second.state = "CLOSED";
            Shard child = new Shard();
            child.beginHashKey = first.beginHashKey;
            child.endHashKey = second.endHashKey;
            String childId = String.valueOf(topic.shards.size());
            topic.shards.put(childId, child);
            return new MergeShardResult(childId, child.beginHashKey, child.endHashKey);
        });
    }

    public GetCursorResult getCursor(String projectName, String topicName, String shardId, CursorType cursorType) {
        return getCursor(projectName, topicName, shardId, cursorType, -1);
    }

    /**
     * OLDEST is the first record (sequence 0 when empty), LATEST the last one (-1 when empty) and
     * SYSTEM_TIME the first record written at or after the time, else the next one to be written.
     */
    public GetCursorResult getCursor(String projectName, String topicName, String shardId, CursorType cursorType, long time) {
        return call(false, state -> {
            List<Record> records = shard(topic(state, projectName, topicName), shardId).records;
            long sequence = 0;
            if (cursorType == CursorType.LATEST) {
                sequence = records.size() - 1;
            } else if (cursorType == CursorType.SYSTEM_TIME) {
                while (sequence < records.size() && records.get((int) sequence).systemTime < time) {
                    sequence++;
                }
            }
            long timestamp = sequence >= 0 && sequence < records.size() ? records.get((int) sequence).systemTime : time;
            // The cursor is just the sequence number as text, which getRecords parses back. The
            // DataHub service returns cursors as strings that clients are not meant to read.
            return new GetCursorResult(String.valueOf(Math.max(sequence, 0)), sequence, timestamp);
        });
    }

    /**
     * Spreads the records over the active shards in turn; each takes its shard's next sequence and
     * the system time.
     */
    public PutRecordsResult putRecords(String projectName, String topicName, List<RecordEntry> records) {
        return call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            List<Shard> active = new ArrayList<>();
            long written = 0;
            for (Shard shard : topic.shards.values()) {
                if ("ACTIVE".equals(shard.state)) {
                    active.add(shard);
                    written += shard.records.size();
                }
            }
            int fieldCount = topic.recordSchema == null ? 0 : topic.recordSchema.getFields().size();
            for (RecordEntry entry : records) {
                Record record = new Record();
                record.systemTime = System.currentTimeMillis();
                record.values = new ArrayList<>();
                for (int i = 0; i < fieldCount; i++) {
                    record.values.add(entry.getRecordData().getField(i));
                }
                // Each record goes to the next active shard in turn, and any shard id or partition
                // key on the entry is ignored; the DataHub service uses them to pick the shard.
                // Topics without a schema keep no values, so blob data is dropped.
                active.get((int) (written++ % active.size())).records.add(record);
            }
            // No record is ever reported as failed, unlike the DataHub client, whose result lists
            // the records the service refused.
            return new PutRecordsResult(new ArrayList<>());
        });
    }

    /**
     * Returns up to limit records from the cursor, typed by the schema, and the cursor after the
     * last one (the same cursor when there are none yet).
     */
    public GetRecordsResult getRecords(String projectName, String topicName, String shardId, RecordSchema schema, String cursor, int limit) {
        return call(false, state -> {
            List<Record> records = shard(topic(state, projectName, topicName), shardId).records;
            long sequence;
            try {
                sequence = Long.parseLong(cursor);
            } catch (NumberFormatException e) {
                throw refuse("InvalidCursor", "The cursor " + cursor + " is not valid.");
            }
            List<RecordEntry> entries = new ArrayList<>();
            for (; sequence >= 0 && sequence < records.size() && entries.size() < limit; sequence++) {
                Record record = records.get((int) sequence);
                TupleRecordData data = new TupleRecordData(schema);
                for (int i = 0; i < schema.getFields().size(); i++) {
                    data.setField(i, i < record.values.size() ? typed(schema.getField(i).getType(), record.values.get(i)) : null);
                }
                entries.add(new RecordEntry(data, sequence, record.systemTime));
            }
            return new GetRecordsResult(entries, entries.isEmpty() ? cursor : String.valueOf(sequence));
        });
    }

    /** A stored value as the Java type that its field type is put as. */
    private static Object typed(FieldType type, Object value) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        switch (type) {
            case BIGINT:
            case TIMESTAMP:
                return number.longValue();
            case DOUBLE:
                return number.doubleValue();
            case FLOAT:
                return number.floatValue();
            case INTEGER:
            case TINYINT:
            case SMALLINT:
                return number.intValue();
            case DECIMAL:
                return new BigDecimal(number.toString());
            default:
                return value;
        }
    }

    // ---------------------------------------------------------------- subscriptions

    private static Subscription subscription(Topic topic, String subId) {
        return existing(topic.subscriptions, subId, "NoSuchSubscription", "subscription");
    }

    public void createSubscription(String projectName, String topicName, String comment) {
        call(true, state -> {
            Subscription subscription = new Subscription();
            subscription.comment = comment;
            return topic(state, projectName, topicName).subscriptions.put(newId(state), subscription);
        });
    }

    public void deleteSubscription(String projectName, String topicName, String subId) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            return topic.subscriptions.remove(subId, subscription(topic, subId));
        });
    }

    /** Page pageNum, counted from 1, of pageSize subscriptions in the order they were created. */
    public ListSubscriptionResult listSubscription(String projectName, String topicName, int pageNum, int pageSize) {
        if (pageNum < 1 || pageSize < 1) {
            throw refuse("InvalidParameter", "pageNum and pageSize must be at least 1.");
        }
        return call(false, state -> {
            List<SubscriptionEntry> page = new ArrayList<>();
            int index = 0;
            for (Map.Entry<String, Subscription> entry : topic(state, projectName, topicName).subscriptions.entrySet()) {
                if (index++ / pageSize == pageNum - 1) {
                    page.add(new SubscriptionEntry(entry.getKey(), "ONLINE", "USER", entry.getValue().comment));
                }
            }
            return new ListSubscriptionResult(page);
        });
    }

    public GetSubscriptionOffsetResult getSubscriptionOffset(String projectName, String topicName, String subId, List<String> shardIds) {
        return call(false, state -> new GetSubscriptionOffsetResult(offsets(state, projectName, topicName, subId, shardIds, false)));
    }

    public OpenSubscriptionSessionResult openSubscriptionSession(String projectName, String topicName, String subId, List<String> shardIds) {
        return call(true, state -> new OpenSubscriptionSessionResult(offsets(state, projectName, topicName, subId, shardIds, true)));
    }

    /** The subscription's offsets on the shards (sequence and timestamp -1 before any commit). */
    private static Map<String, SubscriptionOffset> offsets(State state, String projectName, String topicName, String subId, List<String> shardIds, boolean newSession) {
        Topic topic = topic(state, projectName, topicName);
        Subscription subscription = subscription(topic, subId);
        if (newSession) {
            subscription.versionId++;
        }
        Map<String, SubscriptionOffset> offsets = new LinkedHashMap<>();
        for (String shardId : shardIds) {
            shard(topic, shardId);
            long[] offset = subscription.offsets.getOrDefault(shardId, new long[]{-1, -1});
            offsets.put(shardId, new SubscriptionOffset(offset[0], offset[1], subscription.versionId));
        }
        return offsets;
    }

    public void commitSubscriptionOffset(String projectName, String topicName, String subId, Map<String, SubscriptionOffset> offsets) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            Subscription subscription = subscription(topic, subId);
            offsets.forEach((shardId, offset) -> {
                shard(topic, shardId);
                subscription.offsets.put(shardId, new long[]{offset.getSequence(), offset.getTimestamp()});
            });
            return subscription;
        });
    }

    // ---------------------------------------------------------------- connectors

    private static Connector connector(Topic topic, String connectorId) {
        return existing(topic.connectors, connectorId, "NoSuchConnector", "connector");
    }

    /** The topic's connector of that type: a topic holds at most one of each type. */
    private static Connector connector(Topic topic, ConnectorType type) {
        for (Connector connector : topic.connectors.values()) {
            if (connector.type == type) {
                return connector;
            }
        }
        throw refuse("NoSuchConnector", "The topic has no " + type + " connector.");
    }

    private static void checkField(Topic topic, String fieldName) {
        if (topic.recordSchema == null || topic.recordSchema.getFields().stream().noneMatch(f -> f.getName().equals(fieldName))) {
            throw refuse("InvalidParameter", "The column " + fieldName + " is not a field of the topic.");
        }
    }

    /** Keeps the config as the type's own config class, which an anonymous subclass extends. */
    private static void keepConfig(Connector connector, ConnectorConfig config) {
        Class<?> configClass = config.getClass();
        while (configClass.isAnonymousClass()) {
            configClass = configClass.getSuperclass();
        }
        connector.configClass = configClass.getName();
        connector.config = MAPPER.valueToTree(config);
    }

    private static Status status(Connector connector, String shardId) {
        return connector.statuses.computeIfAbsent(shardId, id -> {
            Status status = new Status();
            status.state = connector.state;
            return status;
        });
    }

    public void createConnector(String projectName, String topicName, ConnectorType type, long startTime, List<String> columns, ConnectorConfig config) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            if (topic.connectors.values().stream().anyMatch(c -> c.type == type)) {
                throw refuse("ConnectorAlreadyExist", "The topic already has a " + type + " connector.");
            }
            columns.forEach(column -> checkField(topic, column));
            Connector connector = new Connector();
            connector.type = type;
            connector.columns = new ArrayList<>(columns);
            connector.startTime = startTime;
            keepConfig(connector, config);
            topic.shards.keySet().forEach(shardId -> status(connector, shardId));
            return topic.connectors.put(newId(state), connector);
        });
    }

    public void createConnector(String projectName, String topicName, ConnectorType type, List<String> columns, ConnectorConfig config) {
        createConnector(projectName, topicName, type, System.currentTimeMillis(), columns, config);
    }

    public GetConnectorResult getConnector(String projectName, String topicName, String connectorId) {
        return call(false, state -> {
            Connector connector = connector(topic(state, projectName, topicName), connectorId);
            try {
                Object config = MAPPER.convertValue(connector.config, Class.forName(connector.configClass));
                return new GetConnectorResult(connector.type, connector.columns, (ConnectorConfig) config);
            } catch (ClassNotFoundException e) {
                throw refuse("InternalServerError", e.getMessage());
            }
        });
    }

    public ListConnectorResult listConnector(String projectName, String topicName) {
        return call(false, state -> {
            Map<String, Connector> connectors = topic(state, projectName, topicName).connectors;
            List<String> names = new ArrayList<>();
            connectors.values().forEach(connector -> names.add(connector.type.name()));
            return new ListConnectorResult(new ArrayList<>(connectors.keySet()), names);
        });
    }

    public void deleteConnector(String projectName, String topicName, String connectorId) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            return topic.connectors.remove(connectorId, connector(topic, connectorId));
        });
    }

    /** Starts the connector again on every shard, from where each shard stands. */
    public void reloadConnector(String projectName, String topicName, String connectorId) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            return setState(topic, connector(topic, connectorId), ConnectorState.RUNNING);
        });
    }

    public void appendConnectorField(String projectName, String topicName, String connectorId, String fieldName) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            Connector connector = connector(topic, connectorId);
            checkField(topic, fieldName);
            if (connector.columns.contains(fieldName)) {
                throw refuse("InvalidParameter", "The column " + fieldName + " is already synced.");
            }
            return connector.columns.add(fieldName);
        });
    }

    public void updateConnector(String projectName, String topicName, String connectorId, ConnectorConfig config) {
        call(true, state -> {
            Connector connector = connector(topic(state, projectName, topicName), connectorId);
            keepConfig(connector, config);
            return connector;
        });
    }

    public void updateConnectorState(String projectName, String topicName, ConnectorType type, ConnectorState connectorState) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            return setState(topic, connector(topic, type), connectorState);
        });
    }

    /** Sets the state of the connector and of its status on every shard of the topic. */
    private static Connector setState(Topic topic, Connector connector, ConnectorState connectorState) {
        connector.state = connectorState;
        for (String shardId : topic.shards.keySet()) {
            Status status = status(connector, shardId);
            status.state = connectorState;
            status.updateTime = System.currentTimeMillis();
        }
        return connector;
    }

    /** Moves a stopped connector's position on one shard. */
    public void updateConnectorOffset(String projectName, String topicName, ConnectorType type, String shardId, ConnectorOffset offset) {
        call(true, state -> {
            Topic topic = topic(state, projectName, topicName);
            Connector connector = connector(topic, type);
            shard(topic, shardId);
            if (connector.state != ConnectorState.STOPPED) {
                throw refuse("InvalidParameter", "The " + type + " connector must be stopped before its offset changes.");
            }
            Status status = status(connector, shardId);
            status.currSequence = offset.getSequence();
            status.currTimestamp = offset.getTimestamp();
            status.updateTime = System.currentTimeMillis();
            return status;
        });
    }

    public GetConnectorShardStatusResult getConnectorShardStatus(String projectName, String topicName, String connectorId) {
        return call(false, state -> {
            Topic topic = topic(state, projectName, topicName);
            Connector connector = connector(topic, connectorId);
            Map<String, ConnectorShardStatusEntry> entries = new LinkedHashMap<>();
            for (String shardId : topic.shards.keySet()) {
                Status status = status(connector, shardId);
                entries.put(shardId, new ConnectorShardStatusEntry(status.state, status.currSequence, status.doneTime, status.updateTime));
            }
            return new GetConnectorShardStatusResult(entries);
        });
    }
}
