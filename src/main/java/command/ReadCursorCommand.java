package command;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.springframework.core.convert.ConversionFailedException;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.WriteAndReadUtil;

@ShellComponent
public class ReadCursorCommand {
    /**
     * Command "down" reads records from one shard starting at the given time. The -g value is
     * passed on unchanged as flag.
     */
    @ShellMethod(value = "Read data",group = "other",key = "down",prefix = "")
    public static void readCursor(@ShellOption(value = "-p",help = "projectName") String projectName,
                                  @ShellOption(value = "-t",help = "topicName")String topicName,
                                  @ShellOption(value = "-s",help = "shardId")String shardId,
                                  @ShellOption(value = "-d",help = "subId")String subId,
                                  @ShellOption(value = "-f",help = "filePath")String filePath,
                                  @ShellOption(value = "-ti",help = "timestamp",defaultValue = "1970-01-01 00:00:00")String timestamp,
                                  @ShellOption(value = "-l",help = "limitNumber",defaultValue = "100")String limitNumber,
                                  @ShellOption(value = "-g",help = "0 or 1 ")int flag){
        try {
            // The time is parsed in the JVM's default zone as epoch milliseconds, as record times
            // are. The default gives 0 only under UTC; under UTC+8 it gives -28800000. An
            // unparsable value throws the ParseException caught below, before anything is read.
            long startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timestamp).getTime();
            WriteAndReadUtil.getRecord(projectName, topicName, shardId, subId, startTime, Integer.valueOf(limitNumber), filePath,flag);
        }catch (ConversionFailedException e){
            System.out.println(e.getMessage());
        }catch (ParseException e){
            e.printStackTrace();
        }
    }
}
