package command;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

import util.ProgressBar;
import util.WriteAndReadUtil;

@ShellComponent
public class UploadFileCommand {


    @ShellMethod(value = "Upload file", group = "other", prefix = "", key = "uf")
    public static void uploadFile(
            @ShellOption(value = "-f", help = "filepath") String filePath,
            @ShellOption(value = "-p", help = "projectName") String projectName,
            @ShellOption(value = "-t", help = "topicName") String topicName, @ShellOption(value = "-m", help = "split type  ") String type,
            @ShellOption(value = "-n", help = "write batch size", defaultValue = "1000") String batchSize) {
        File file = new File(filePath);
        long count = 0;
        // The loop runs at most once: it ends with the break after a finished upload, or with the
        // one in the handler that prints an IOException's trace. A missing file skips the loop
        // without output.
        while (file.exists()) {
            ProgressBar bar = new ProgressBar();
            long totalCount = ProgressBar.getFileLineNum(filePath);
            String line = null;
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(filePath), "UTF-8");
                 BufferedReader br = new BufferedReader(reader)) {
                List<String> dataList = new ArrayList<>();
                while ((line = br.readLine()) != null) {
                    dataList.add(line);
                    // batchSize must parse to a positive int. The list is reset after each write, so
                    // this fires each time the list reaches batchSize lines. Example: 2500 lines with
                    // batchSize 1000 send batches at lines 1000 and 2000.
                    if (dataList.size() % Integer.parseInt(batchSize) == 0) {
                        WriteAndReadUtil.write(projectName, topicName, type, dataList);
                        dataList = new ArrayList<>();
                        count += 1;
                        bar.showBarByPoint(Integer.parseInt(batchSize) * count, totalCount);
                    }
                }
                // write the remaining lines that did not fill a whole batch
                if (dataList.size() != 0) {
                    WriteAndReadUtil.write(projectName, topicName, type, dataList);
                }
                // Continuing the example: 1000 * 2 + 500 = 2500, which matches totalCount.
                bar.showBarByPoint(Integer.parseInt(batchSize) * count + dataList.size(), totalCount);
                System.out.println();
                System.out.println("upload success!");
                break;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                break;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }

    }
}
