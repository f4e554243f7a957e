/*
 * Turns the characters & , ! @ # $ % * ( ) + | : in a whole feed document into marker words made
 * of lowercase letters and underscores before XML parsing. It then turns those markers back into
 * characters in the text read out afterwards. Both directions are chains of replaceAll calls, each
 * a literal, non-regex substring replacement over the whole string. So wherever one of those
 * characters stood, the parser sees only letters and underscores.
 */
package com.garvelin.rssmanager.n.parser;

public class StringManipulator 
{
	
	/**
	 * Null gives "". The whole document is rewritten, tags included, so a ':' in a tag name
	 * becomes part of that name. Each marker uses only lowercase letters and underscores, so a
	 * later replacement never matches text that an earlier one inserted, and the order of the
	 * calls does not change the result. Example: "a&b" becomes "aci_handler_ampersand_markb".
	 * Entities are escaped too: "&amp;" becomes "ci_handler_ampersand_markamp;", so the parser
	 * never expands them, and decoding gives back "&amp;". The apostrophe stays as it is, since it
	 * delimits attribute and declaration values and is plain text elsewhere.
	 */
	public static String replaceAllSpecialToText(String source) 
	{
	    // The chain runs from the innermost call outwards, so '&' is replaced first and the '<!'
	    // restore runs last. Example: "<!-- a:b -->" becomes "<ci_handler_not_mark--
	    // aci_handler_colun_markb -->" after the inner calls, and the outermost call gives "<!--
	    // aci_handler_colun_markb -->". A '!' not directly after '<' keeps its marker.
	    return 
	    		(source == null) ? "" : 
	    		// "<!" opens CDATA, comments and doctypes, so its '!' is put back after the rest.
	    		replaceAll
	    		(
	    					replaceAll
	    					(
	        									replaceAll
	        									(
	        											replaceAll
	        											(
	        														replaceAll
	        														(
	        																	replaceAll
	        																	(
	        																			replaceAll
	        																			(
	        																					replaceAll
	        																					(
	        																							replaceAll
	        																							(
	        																									replaceAll
	        																									(
	        																											replaceAll
	        																											(
	        																													replaceAll
	        																													(
	        																															replaceAll
	        																															(
	        																																	replaceAll
	        																																	(
				    																														source, 
		    																												"&",
		    																												"ci_handler_ampersand_mark"
				    																										), 
		    																										",", 
		    																										"ci_handler_comma_mark"
						    																						), 
				    																								"!", 
				    																								"ci_handler_not_mark"
						    																				), 
						    																				"@", 
						    																				"ci_handler_at_mark"
					    																		), 
						    																			"#", 
						    																			"ci_handler_hash_mark"
					    																	), 
						    																		"$", 
						    																		"ci_handler_doller_mark"
					    																), 
					    																		"%", 
					    																		"ci_handler_percent_mark"
					    																), 
			    																				"*", 
			    																				"ci_handler_star_mark"
					    															), 
													    											"(", 
													    											"ci_handler_opensmallbracket_mark"
															    						), 
													    										")", 
													    										"ci_handler_closesmallbracket_mark"
															    					), 
									    													"+", 
									    													"ci_handler_plus_mark"
											    				), 
									    															"|", 
									    															"ci_handler_or_mark"
											    			), 
									    														":", 
									    														"ci_handler_colun_mark"
									    					),
	    			"<ci_handler_not_mark",
	    			"<!"
	    		);
	
	}
	
	/**
	 * Reverses replaceAllSpecialToText on text taken out of the parsed document; null gives "".
	 * Each of the thirteen markers the encoder writes is turned back into its character, and
	 * "ci_handler_apos_mark" becomes an apostrophe as well. Every replacement puts back a single
	 * character that is not a letter or underscore, so no step can complete a marker for a later
	 * step, and the order of the calls does not change the result. Example:
	 * "aci_handler_ampersand_markamp;" becomes "a&amp;".
	 */
	public static String replaceAllTextToSpecial(String source) 
	{
	    return (source == null) ? "" : replaceAll
	    								(
	        											replaceAll
	        											(
	        													replaceAll
	        													(
	        															replaceAll
	        															(
	        																	replaceAll
	        																	(
	        																			replaceAll
	        																			(
	        																					replaceAll
	        																					(
	        																							replaceAll
	        																							(
	        																									replaceAll
	        																									(
	        																											replaceAll
	        																											(
	        																													replaceAll
	        																													(
	        																															replaceAll
	        																															(
	        																																	replaceAll
	        																																	(
			    																																replaceAll
			    																																(
					    																														source,
					    																														"ci_handler_apos_mark", 
					    																														"'"
					    																												), 
					    																												"ci_handler_ampersand_mark",
					    																												"&"
					    																										), 
					    																										"ci_handler_comma_mark", 
					    																										","
		    																									), 
		    																									"ci_handler_not_mark", 
		    																									"!"
			    																						), 
	    																									"ci_handler_at_mark", 
	    																									"@"
						    																		), 
	    																								"ci_handler_hash_mark", 
	    																								"#"
							    																), 
	    																								"ci_handler_doller_mark", 
	    																								"$"
							    																), 
	    																								"ci_handler_percent_mark", 
	    																								"%"
							    																), 
	    																								"ci_handler_star_mark", 
	    																								"*"
							    																), 
	    																								"ci_handler_opensmallbracket_mark", 
	    																								"("
							    																), 
	    																								"ci_handler_closesmallbracket_mark", 
	    																								")"
							    																), 
	    																								"ci_handler_plus_mark", 
	    																								"+"
							    																), 
	    																								"ci_handler_or_mark", 
	    																								"|"
							    																), 
	    																								"ci_handler_colun_mark", 
	    																								":"
							    																);
		
	}
	
	
	/**
	 * Replaces every non-overlapping occurrence of pattern, scanning left to right, as plain text
	 * rather than a regular expression; a null source gives "". Example: ("a,b,c", ",", "X")
	 * matches at 1 and 3, appending "a"+"X" and then "b"+"X", and the tail "c" gives "aXbXc".
	 */
	public static String replaceAll(String source, String pattern, String replacement) 
	{
	    if (source != null) 
	    {
	        StringBuffer sb = new StringBuffer();
	        
	        int idx = 0;
	        int patIdx = 0;
	        
	        // patIdx marks the first character not yet copied. Searching from it means text put in
	        // by a replacement is never searched again, so a replacement that contains pattern is
	        // not replaced again.
	        while ((idx = source.indexOf(pattern, patIdx)) != -1) 
	        {
	            sb.append(source.substring(patIdx, idx));
	            sb.append(replacement);
	            
	            // Moves past the matched text so the next search starts after it; "aaa" with
	            // pattern "aa" matches only once, at 0.
	            patIdx = (idx + pattern.length());
	        }
	        
	        // Copies the text after the last match, or the whole source when there was no match.
	        sb.append(source.substring(patIdx));
	        return sb.toString();
	    }
	    else
	    {
	    	return "";
	    }
	}

}
