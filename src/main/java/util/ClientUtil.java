/*
 * Builds a DataHub client from an access id, access key and endpoint read from a properties file
 * in a conf directory. Each call to readProperty re-reads the file and builds a new client, and
 * nothing is cached between calls. WriteAndReadUtil calls it at the start of each write, for each
 * retry chain and for each read session.
 */
package util;

import com.aliyun.datahub.client.DatahubClient;
import com.aliyun.datahub.client.DatahubClientBuilder;
import com.aliyun.datahub.client.auth.AliyunAccount;
import com.aliyun.datahub.client.common.DatahubConfig;
import com.aliyun.datahub.client.http.HttpConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClientUtil {

    Log log = LogFactory.getLog(ClientUtil.class);


    /**
     * Builds a DatahubClient from conf/datahub.properties. Any failure is thrown on with its
     * message, so the shell reports the cause.
     */
    public static DatahubClient readProperty() {
        Properties properties = new Properties();
        try{
            // user.dir is the JVM working directory. On Windows conf is looked up in its parent,
            // elsewhere inside it: working dir /opt/app/bin gives
            // /opt/app/bin/conf/datahub.properties, while C:\app\bin gives
            // C:\app\conf\datahub.properties.
            File file = new File(System.getProperty("user.dir"));
            InputStream inStream;
            String os = System.getProperty("os.name");
            if(os.startsWith("Win")){
                inStream = new FileInputStream(new File(file.getParent() + File.separator + "conf" + File.separator + "datahub.properties"));
            }else{
                inStream = new FileInputStream(new File(file.getPath() + File.separator + "conf" + File.separator + "datahub.properties"));
            }
            properties.load(inStream);
            inStream.close();
            // A missing key yields null, which is passed to the builder as is.
            String accessid=properties.getProperty("datahub.accessid");
            String accessKey=properties.getProperty("datahub.accesskey");
            String endpoint=properties.getProperty("datahub.endpoint");
            // The true flag turns on binary record transfer; request bodies are LZ4-compressed and
            // the connect timeout is set to 10000.
            DatahubClient datahubClient = DatahubClientBuilder.newBuilder()
                    .setDatahubConfig(
                            new DatahubConfig(endpoint,
                                    // 是否开启二进制传输
                                    new AliyunAccount(accessid, accessKey), true))
                    .setHttpConfig(new HttpConfig().setCompressType(HttpConfig.CompressType.LZ4).setConnTimeout(10000))
                    .build();
            return datahubClient;
        }catch (Exception e){
            // An unchecked wrapper lets callers skip a throws clause, and the original exception
            // stays attached as the cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
