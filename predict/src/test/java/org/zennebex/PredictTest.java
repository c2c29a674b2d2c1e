/*
 * Runs the Predict command on the example files and checks the CSV it writes. It also checks that
 * missing or unwritable paths fail the run and that a model whose verification data disagrees with
 * its scores will not load.
 */
package org.zennebex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import java.util.HashMap;

import org.junit.Test;

public class PredictTest {

	@Test
	public void scoresEachRow() throws Exception {
		File output = File.createTempFile("output", ".csv");
		// The fourth argument names the id column, which the expected output carries next to the
		// probabilities and group.
		Predict.main(new String[] {"../example/data.csv", "../example/model.pmml", output.getPath(), "id"});
		assertEquals(",id,proba_0,proba_1,group\n1,a,0.25,0.75,1\n2,b,0.9,0.1,0\n3,c,0.6,0.4,0\n", new String(Files.readAllBytes(output.toPath())));
	}

	@Test
	public void badFilesEndTheRun() {
		// Both the input file and the model path are invalid here.
		assertThrows(RuntimeException.class, () -> Predict.main(new String[] {"none.csv", "", "target/o.csv"}));
		// The output's parent directory does not exist, so writing must fail.
		assertThrows(RuntimeException.class, () -> Predict.main(new String[] {"../example/data.csv", "../example/model.pmml", "none/o.csv"}));
	}

	@Test
	public void modelThatFailsItsVerificationDoesNotLoad() throws Exception {
		File model = File.createTempFile("model", ".pmml");
		// This edit lowers one expected probability in the verification data by 0.05, which is far
		// beyond the 1E-6 tolerance.
		Files.write(model.toPath(), new String(Files.readAllBytes(Paths.get("../example/model.pmml"))).replace("<p1>0.75", "<p1>0.7").getBytes());
		Exception e = assertThrows(RuntimeException.class, () -> ParsePMMLUtil.initPmml(model.getPath(), new HashMap<>()));
		// The message must name the result whose expected value no longer matches.
		assertTrue(e.getMessage().contains("probability(1)"));
	}
}
