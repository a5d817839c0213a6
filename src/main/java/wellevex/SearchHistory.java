/*
 * Keeps recent search keywords as one comma-separated line in a file, newest first, and writes
 * area JSON through FileUtil.
 */
package wellevex;

import java.io.File;
import java.util.ArrayList;

public final class SearchHistory {
    private static LogTag log = new LogTag("MyFileUtil");

    private static String areaFilePath = Constants.areaDir + File.separator
            + "area.json";
    private static String keywordsFilePath = Constants.keywordsDir
            + File.separator + "keywords.dat";
    private static String pushMessageFilePath = Constants.pushMessageDir
            + File.separator + "pushmessage.json";

    public static boolean saveArea(String info) {
        return FileUtil.writeText(areaFilePath, info);
    }

    /**
     * 保存最近搜索历史
     */
    public static void saveKeyword(String keyword) {
        // A keyword already present stays where it is, and nothing is written. Otherwise it goes
        // in front. With more than 50 saved entries the oldest is dropped first, so 51 entries
        // become 50 plus the new one and the list stays at 51.
        try {
            StringBuffer fullInfo = new StringBuffer(keyword);
            String historyInfo = FileUtil.readText(keywordsFilePath);
            if (historyInfo != null && !historyInfo.equals("")) {
                String[] allHistoryInfo = historyInfo.split(",");
                for (String name : allHistoryInfo) {
                    if (keyword.equals(name)) {
                        return;
                    }
                }
                if (historyInfo.split(",").length > 50) {
                    String newHistoryInfo = historyInfo.substring(0,
                            historyInfo.lastIndexOf(","));
                    fullInfo.append(",");
                    fullInfo.append(newHistoryInfo);
                } else {
                    fullInfo.append(",");
                    fullInfo.append(historyInfo);
                }
            }
            FileUtil.writeText(keywordsFilePath, fullInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList load() {
        ArrayList strings = new ArrayList();
        try {
            String historyInfo = FileUtil.readText(keywordsFilePath);
            // An empty file splits into one empty string, giving a single empty entry; any
            // exception is printed and the entries gathered so far are returned.
            String[] keywords = historyInfo.split(",");
            for (int i = 0; i < keywords.length; i++) {
                strings.add(keywords[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strings;
    }

    public static boolean clear() {
        String file = keywordsFilePath;
        File f = new File(file);
        // Returns false when there is no file to delete.
        if (f.exists()) {
            return f.delete();
        }
        return false;
    }

}
