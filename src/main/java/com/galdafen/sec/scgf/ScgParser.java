package com.galdafen.sec.scgf;

/**
 * Splits one line into tokens: spaces and commas separate words, each colon is a token on its own,
 * and null marks the end. For example, "a b:c, d" gives a, b, :, c, d, null.
 */
public class ScgParser {
	
	private String s;
	/**
	 * Index of the next unread character.
	 */
	private int n;
	
	public ScgParser(String s) {
		this.s = s;
		n = 0;
	}
	
	/**
	 * Returns next token as a string, null at end of string
	 */
	public String next() {
		while ((n < s.length()) && ((s.charAt(n) == ' ') || (s.charAt(n) == ','))) {
			n++;
		}
		if (n == s.length()) {
			return null;
		} else {
			if (s.charAt(n) == ':') {
				n++;
				return ":";
			} else {
				String t = "";
				while ((n < s.length()) && 
						(s.charAt(n) != ' ') && 
						(s.charAt(n) != ',') && 
						(s.charAt(n) != ':')){
					t = t + s.charAt(n);
					n++;
				}
				return t;
			}
		}
	}
}
