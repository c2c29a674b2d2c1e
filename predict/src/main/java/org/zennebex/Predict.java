/*
 * Command-line scorer that reads a CSV of records, evaluates each one with a PMML model and writes
 * a CSV of results. The output is first truncated and given a header line. Each row is then
 * appended by reopening the file, with its 1-based row number, an optional id, two probabilities
 * and the group.
 */
package org.zennebex;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.dmg.pmml.FieldName;

/**
 * @description
 * 参数 dataFilePath,modelFilePath,outputFilePath,idName
 */

public class Predict {
    public static void main(String[] args) {
        String dataFilePath, modelFilePath, outputFilePath, idName;
        // With no arguments, default file names are used, and three arguments leave out the id
        // column. One or two print usage; more take the id column name from args[3].
        if (args.length == 0) {
            dataFilePath = "data.csv";
            modelFilePath = "model.pmml";
            outputFilePath = "output.csv";
            idName = "";
        } else if (args.length == 3) {
            dataFilePath = args[0];
            modelFilePath = args[1];
            outputFilePath = args[2];
            idName = "";
        } else if (args.length < 3) {
            System.out.println("参数 dataFilePath,modelFilePath,outputFilePath,idName");
            return;
        } else {
            dataFilePath = args[0];
            modelFilePath = args[1];
            outputFilePath = args[2];
            idName = args[3];
        }
        // All rows are loaded into memory before any output is written.
        List<Map<FieldName, Object>> paramList = ParsePMMLUtil.readInParams(dataFilePath);
        int lineNum = 0;

        File output = new File(outputFilePath);
        try {
            //初始化时，清除输出文件内的数据，将列名初始化写入输出文件
            BufferedWriter bw = new BufferedWriter(new FileWriter(output, false));
            // This tests for exactly four arguments, not for idName. With five or more arguments,
            // idName is set, but the header and the rows leave the id column out.
            if (args.length == 4) {
                bw.write("," + idName + ",proba_0,proba_1,group");
            } else {
                bw.write(",proba_0,proba_1,group");
            }
            bw.newLine();
            bw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        } catch (IOException e) {
            // Other write errors are only printed, and scoring still goes ahead.
            e.printStackTrace();
        }
        for (Map<FieldName, Object> param : paramList) {
            lineNum++;
            // The cast holds because readInParams stores only strings or null. Without an id
            // column, idName is "" and this lookup is never written out.
            String id = (String) param.get(new FieldName(idName));
            // The model file is reloaded and verified once per row.
            Map<String, String> map = ParsePMMLUtil.initPmml(modelFilePath, param);
            if (lineNum % 1000 == 0) {
                System.out.println("已计算完成" + lineNum + "个样本");
            }
            try {
                // Append mode keeps the header and earlier rows. Each row opens and closes the
                // file, so rows written before a later failure remain on disk.
                BufferedWriter bw = new BufferedWriter(new FileWriter(output, true));
                if (args.length == 4) {
                    // lineNum counts from 1, so the second record yields
                    // "2,<id>,<proba_0>,<proba_1>,<group>". Values are written unquoted.
                    bw.write(lineNum + "," + id + "," + map.get("proba_0") + "," + map.get("proba_1") + "," + map.get("group"));
                } else {
                    bw.write(lineNum + "," + map.get("proba_0") + "," + map.get("proba_1") + "," + map.get("group"));
                }
                bw.newLine();
                bw.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.out.println("全部样本计算完成");
    }
}
