/*
 * Represents one function of the call graph: its source file name, its optional base modifier, its
 * other modifiers, and its call edges kept in both directions. addCalls looks up callees in a
 * shared name table and adds each edge to both lists. addUndefined then walks the called lists
 * backwards to mark callers undefined.
 */
package com.galdafen.sec.scgf;

import java.util.ArrayList;
import java.util.Hashtable;

public class Function {
	
	public class ScgException extends Exception {
		
		private static final long serialVersionUID = 1L;
		/**
		 * Message text; FunctionSet prints it to standard error.
		 */
		public String reason;
		
		public ScgException(String reason) {
			this.reason = reason;
		}
	}
	
	public static String[] baseModifiers = {"scenario", "scen_func", "spec_func"};
	public String file;
	public String name;
	public String baseModifier = null;
	public String[] additionalModifiers;
	public ArrayList<Function> calls = new ArrayList<Function>();
	public ArrayList<Function> called = new ArrayList<Function>();
	/**
	 * Cleared by the spec list or by propagation; for a scenario, compute overwrites it with its
	 * own test.
	 */
	public boolean defined = true;
	/**
	 * Set once addUndefined has visited this function, so a later walk stops here.
	 */
	public boolean computed = false;
	
	//creating undefined spec
	public Function(String name, boolean defined) {
		this.name = name;
		this.defined = defined;
		// Unknown spec names get spec_func as their base, so compute treats them as non-scen_func
		// callees.
		baseModifier = "spec_func";
	}
	
	//creating function without modifiers
	public Function(String name, String file) {
		this.file = new String(file);
		this.name = new String(name);
		additionalModifiers = new String[0];
	}
	
	public Function(String name, String file, String[] modifiers) throws ScgException {
		this.file = new String(file);
		this.name = new String(name);
		ArrayList<String> addModifiers = new ArrayList<String>();
		// A word found in baseModifiers becomes baseModifier and other words are kept in order;
		// e.g. {"static","scenario"} gives base "scenario" and additional {"static"}, while
		// {"scenario","scen_func"} throws.
		for (String mod: modifiers) {
			boolean base = false;
			for (String s: baseModifiers) {
				if (mod.equals(s)) {
					if (baseModifier != null) {
						throw new ScgException("error: two or more base modifiers for " + name);
					}
					base = true;
					baseModifier = new String(s);
				}
			}
			if (!base) {
				addModifiers.add(mod);
			}
		}
		additionalModifiers = addModifiers.toArray(new String[addModifiers.size()]);
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	public void addCalls(String[] calls, Hashtable<String, Function> functions) {
		// Names missing from the table are dropped, and a repeated name adds a repeated edge.
		for (String s: calls) {
			Function f = functions.get(s);
			if (f != null) {
				this.calls.add(f);
				f.called.add(this);
			}
		}
	}
	
	/**
	 * Marks this function undefined and spreads that to every caller that is not a scenario;
	 * compute decides the scenarios. The computed flag stops repeat visits, so cycles in the call
	 * graph terminate.
	 */
	public void addUndefined() {
		if (computed) {
			return;
		}
		defined = false;
		computed = true;
		for (Function f: called) {
			if (!"scenario".equals(f.baseModifier)) {
				f.addUndefined();
			}
		}
	}
	
}
