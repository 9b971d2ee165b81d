package com.galdafen.sec.scgf;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/*
 * Implements the filtering algorithm.
 * Output files contain function names for each modifier.
 */
public class SpecCallGraphFilter {
	
	/**
	 * Recurses through subdirectories. listFiles returns null if dir is not a readable directory.
	 */
	private static void addDirectoryNames(File dir, FunctionSet fs) {
		for (File f: dir.listFiles(new ScgFilter())) {
			if (f.isDirectory()) {
				addDirectoryNames(f, fs);
			} else {
				fs.addNames(f);
			}
		}
	}
	
	/**
	 * A separate pass, so that every name from every file is known before any calls are resolved.
	 */
	private static void addDirectoryCalls(File dir, FunctionSet fs) {
		for (File f: dir.listFiles(new ScgFilter())) {
			if (f.isDirectory()) {
				addDirectoryCalls(f, fs);
			} else {
				fs.addCalls(f);
			}
		}
	}
	
	/**
	 * @param args array of {path to *.scg, file with spec names, output file for scenario, 
	 * 		output file for scen_func} 
	 */	
	public static void main(String[] args) {
		if (args.length != 4) {
			System.out.println("Expected usage: " + 
					"MainClass <path to *.scg> " + 
					"< file with spec names> " + 
					"<output file for scenario> " + 
					"<output file for scen_func>");
		} else {
			try {
				FunctionSet fs = new FunctionSet();
				File mainDir = new File(args[0]);
				//first stage, construction of function set
				//scg files parser
				addDirectoryNames(mainDir, fs);
				// Must follow addDirectoryNames, because calls to names not yet registered are
				// dropped.
				addDirectoryCalls(mainDir, fs);
				// Runs after the calls are linked, so that compute can spread undefined specs to
				// their callers.
				fs.addUndefinedSpecs(new File(args[1]));
				//second stage, walking through graph
				fs.compute();
				//writing resulting function lists
				FileWriter fw = new FileWriter(args[2]);
		        BufferedWriter bw = new BufferedWriter(fw);
		        System.out.println("scenario:");
				for (String st: fs.getScenarioList()) {
					bw.write(st + '\n');
					System.out.println(st);
				}
				bw.close();
				fw.close();
				fw = new FileWriter(args[3]);
		        bw = new BufferedWriter(fw);
		        System.out.println("scen_func:");
				for (String st: fs.getScenFuncList()) {
					bw.write(st + '\n');
					System.out.println(st);
				} 
				bw.close();
				fw.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
		    } catch (IOException e) {
		    	e.printStackTrace();
		    }
		}
	}

}
