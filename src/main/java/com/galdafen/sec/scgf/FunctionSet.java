/*
 * Builds a table of functions keyed by name from call-graph lines, then finds the scenarios and
 * scen_funcs that end up undefined. The calls need a fixed order: addNames on every file first so
 * all names exist, then addCalls to link them, then addUndefinedSpecs, then compute, then the two
 * list getters. Each line holds modifiers and a name, a colon, then the called names.
 */
package com.galdafen.sec.scgf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class FunctionSet {
	
	/**
	 * Keyed by function name; a name seen again replaces the earlier entry.
	 */
	private Hashtable<String, Function> ht = new Hashtable<String, Function>();
	
	public void addNames(File file) {
		String s;
		try {
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);

			while ((s = br.readLine()) != null) {
				ScgParser p = new ScgParser(s);
				ArrayList<String> mods = new ArrayList<String>();
				String lex;
				//extract base and additional modifiers
				while (((lex = p.next()) != ":") && (lex != null)) {
					mods.add(lex);
				}
				// A blank line, or one that starts with ":", names no function.
				if (mods.isEmpty()) {
					continue;
				}
				//get function name
				String fName = mods.get(mods.size()-1);
				mods.remove(mods.size()-1);
				//create function and add to table
				Function f = new Function(fName, file.getName(), mods.toArray(new String[mods.size()]));
				ht.put(fName, f);
			}
			
			br.close();
	        fr.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } catch (Function.ScgException e) {
			System.err.println(e.reason);
	    	e.printStackTrace();
		}
	}
	
	public void addCalls(File file) {
		String s;
		try {
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			while ((s = br.readLine()) != null) {
				ScgParser p = new ScgParser(s);
				ArrayList<String> calls = new ArrayList<String>();
				String lex;
				String fName = "";
				// Keeps the last word before the colon, matching the name addNames chose; every
				// word after the colon is a called name.
				while (((lex = p.next()) != ":") && (lex != null)) {
					fName = lex;
				}
				while ((lex = p.next()) != null) {
					calls.add(lex);
				}
				// Lines whose name addNames did not register are skipped.
				Function f = ht.get(fName);
				if (f != null) {
					f.addCalls(calls.toArray(new String[calls.size()]), ht);
				}
			}
			
			br.close();
	        fr.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	}
	
	public void addUndefinedSpecs(File file) throws IOException {
		String st;
		ArrayList<String> specs = new ArrayList<String>();
		FileReader fr = new FileReader(file);
		BufferedReader br = new BufferedReader(fr);
		
		// Each whole line is taken as one spec name, with no trimming.
		while ((st = br.readLine()) != null) {
			specs.add(st);
		}
		
		br.close();
		fr.close();
		for (String s: specs) {
			Function f = ht.get(s);
			if (f != null) {
				if ((f.baseModifier == null) || (!f.baseModifier.equals("spec_func"))) {
					System.err.println("warning: " + f.name + " is not a spec_func");
				}
				// Only sets the flag; compute later spreads it to callers.
				f.defined = false;
			} else {
				System.err.println("warning: no definition for " + s);
				// Unknown spec names are added as undefined spec_funcs. addCalls linked no call to
				// them, so they make no caller undefined.
				ht.put(s, new Function(s, false));
			}
		}
	}
	
	public void compute() {
		// First spreads undefined from each function marked so far to its non-scenario callers,
		// skipping functions an earlier walk already reached.
		for (Function f: ht.values()) {
			if ((!f.defined) && (!f.computed)) {
				f.addUndefined();
			}
		}
		//fair scenarios
		for (Function f: ht.values()) {
			// A scenario stays defined only if it calls a defined scen_func and no undefined
			// callee that is not a scen_func. For example, calls to defined scen_func A and then
			// undefined spec_func B set exists to true, then to false, and stop the loop.
			if ("scenario".equals(f.baseModifier)) {
				boolean exists = false;
				for (Function f1: f.calls) {
					if ((f1.defined) && ("scen_func".equals(f1.baseModifier))) {
						exists = true;
					}
					if ((!f1.defined) && (!"scen_func".equals(f1.baseModifier))) {
						exists = false;
						break;
					}
				}
				f.defined = exists;
			}
		}
	}
	
	/**
	 * Lists the scenarios left undefined by compute, in table order.
	 */
	public String[] getScenarioList() {
		ArrayList<String> lst = new ArrayList<String>();
		for (Function f: ht.values()) {
			if ((f.baseModifier != null) && (f.baseModifier.equals("scenario")) 
					&& (!f.defined)) {
				lst.add(f.name);
			}
		}
		return lst.toArray(new String[lst.size()]);
	}
	
	public String[] getScenFuncList() {
		ArrayList<String> lst = new ArrayList<String>();
		for (Function f: ht.values()) {
			if ((f.baseModifier != null) && (f.baseModifier.equals("scen_func")) && 
					(!f.defined)) {
				lst.add(f.name);
			}
		}
		return lst.toArray(new String[lst.size()]);
	}
}
