package util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProgressBar {

    private static final int WIDTH = 50;

    /**
     * Counts the lines of the file, so that the bar knows its total. An unreadable file counts 0.
     */
    public static long getFileLineNum(String filePath){
        try (BufferedReader br = new BufferedReader(new FileReader(filePath))){
            return br.lines().count();
        }catch (IOException e){
            System.out.println(e.getMessage());
            return 0;
        }
    }

    /**
     * Redraws the bar in place on the current line, e.g. "[#####     ] 50%".
     */
    public void showBarByPoint(long done, long total){
        long percent = total <= 0 ? 100 : Math.min(100, done * 100 / total);
        StringBuilder bar = new StringBuilder("\r[");
        for (int i = 0; i < WIDTH; i++){
            bar.append(i < percent * WIDTH / 100 ? '#' : ' ');
        }
        System.out.print(bar.append("] ").append(percent).append("%"));
        System.out.flush();
    }
}
