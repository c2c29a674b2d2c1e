/*
 * Scores records against a PMML model file and reads CSV rows into maps keyed by field name. Each
 * map that readInParams returns can be passed to initPmml as one record. Every initPmml call
 * reads, unmarshals and verifies the model file again before evaluating, so nothing is shared
 * between calls.
 */
package org.zennebex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dmg.pmml.FieldName;
import org.dmg.pmml.PMML;
import org.dranomex.evaluator.ModelEvaluator;
import org.dranomex.evaluator.ModelEvaluatorFactory;
import org.dranomex.model.PMMLUtil;

/**
 * @description 通过pmml文件构建模型，并返回预测结果
 */
public class ParsePMMLUtil {
       /**
        * Returns the keys proba_0, proba_1 and group, taken from the outputs probability(0),
        * probability(1) and Group. String.valueOf turns a missing output into the text "null".
        */
       public static Map<String, String> initPmml(String pmmlFileName, Map<FieldName, Object> param) {
        ModelEvaluator modelEvaluator =null;
        try(InputStream is = new FileInputStream(new File(pmmlFileName))) {
            PMML pmml = PMMLUtil.unmarshal(is);
            ModelEvaluatorFactory factory = ModelEvaluatorFactory.newInstance();
            modelEvaluator = factory.newModelEvaluator(pmml);
            modelEvaluator.verify();
        }catch (Exception e){
            System.out.println("init pmml file fail,filename:"+pmmlFileName+",errormsg:"+e.toString());
            // Any load or verify failure leaves this method here, so modelEvaluator is non-null
            // below; only the exception's text is kept.
            throw new RuntimeException(e.toString());
        }
        // Values are the raw CSV strings or null, as built by readInParams; any type conversion is
        // left to the evaluator.
        Map<FieldName, ?> resultMap = modelEvaluator.evaluate(param);
        String proba_0 = String.valueOf(resultMap.get(new FieldName("probability(0)")));
        String proba_1 = String.valueOf(resultMap.get(new FieldName("probability(1)")));
        String group = String.valueOf(resultMap.get(new FieldName("Group")));
        Map<String, String> map = new HashMap<String, String>();
        map.put("proba_0",proba_0);
        map.put("proba_1",proba_1);
        map.put("group",group);
        return map;
    }

    /**
     * The first line is the header, and each later line becomes one map keyed by header names. Any
     * exception is printed and thrown on.
     */
    public static List<Map<FieldName, Object>> readInParams(String filePath) {
        String[] nameArr;
        List<Map<FieldName, Object>> list = new ArrayList<Map<FieldName, Object>>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "utf-8"))){
            String line =null;
            // On an empty file readLine returns null, and the resulting NullPointerException is
            // caught and rethrown below.
            nameArr = br.readLine().split(",");
            while ((line = br.readLine()) != null) {
                Map<FieldName, Object> map = new HashMap<FieldName, Object>();
                // split drops trailing empty strings, so for "1,2,," only the first two header
                // names get keys. Those trailing fields are absent rather than null.
                String[] lineArr = line.split(",");
                for (int i = 0; i < lineArr.length; i++) {
                    // An empty cell between commas is stored as a null value.
                    if ("".equals(lineArr[i])) {
                        map.put(new FieldName(nameArr[i]), null);
                    } else {
                        map.put(new FieldName(nameArr[i]), lineArr[i]);
                    }
                }
                list.add(map);
            }
        }catch (Exception e) {
            System.out.println(e.toString());
            throw new RuntimeException(e.toString());
        }
        return list;
    }
}
