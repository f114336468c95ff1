/*
 * Turns a parenthesized, comma-separated column list into its names, so "(id,name,age)" gives [id,
 * name, age].
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class Tool {

    public static List<String> getColumnField(String columnName){
        int length = columnName.length();
        List<String> field = new ArrayList<>();
        String[] split = null;
        // Spaces are kept, so "(a, b)" gives "a" and " b". Text without both outer parentheses
        // leaves split null and the loop throws NullPointerException. An empty string throws at
        // charAt(0).
        if(columnName.charAt(0) == '(' && columnName.charAt(length-1) == ')'){
            String substring = columnName.substring(1,length-1);
            split = substring.split(",");
        }
        for (int i = 0 ; i < split.length; i++){
            field.add(split[i]);
        }
        return field;
    }

}
