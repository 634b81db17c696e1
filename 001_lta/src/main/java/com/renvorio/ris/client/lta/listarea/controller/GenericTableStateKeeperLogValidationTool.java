package com.renvorio.ris.client.lta.listarea.controller;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;

/**
 * Scans a log file and checks that each remember of N items is followed by exactly N reapplies
 * before the next remember.
 */
public class GenericTableStateKeeperLogValidationTool {

	static boolean verbose = true;
	static boolean reallyVerbose = true;	
    static LineNumberReader io;
	
	//Keeps track of remember/reapplies
	static boolean remberedSelection = false;
	static int rememberedLine;
	static int nrOfItemsRemembered = 0;
	static int nrOfItemsReapplied = 0;
	
	private static void reset(){
		remberedSelection = false;
	}

	
	private static void error (String s){
		System.out.println("ERROR: " + s);
	}
	
	private static void log (String s){
		if (verbose){
			System.out.println(s);
		}
	}		
	
	private static void debug (String s){
		if (reallyVerbose){
			System.out.println(s);
		}
	}		
	
	
		
	/**
	 * Only lines mentioning GenericTableStateKeeper matter. The next line is read here, so main
	 * never passes it to process and never counts it in lineNr.
	 */
	private static void process(int lineNr, String line)  throws Exception {
		if (line.contains("GenericTableStateKeeper")){
			
			//Remember and reapply lines comprise several lines. So for each of these lines found, get the next line (to get really all info)
			String nextline = io.readLine();
			if (nextline == null){
				return;
			}
					
			
			
			//First look if remember or reapply, except the "of 0 items" ones.
			//All the rest should be interleaved properly
			if (nextline.contains("Remembered selection")){
				// This check runs before the "of 0 items" test, so a zero-item remember while one
				// is pending is still reported.
				if (remberedSelection == true){
					error("Issue between lines " + rememberedLine + " and " + lineNr +": Two remembers without reapply in between.");
					reset();
				}
				// Zero-item remembers set no flag and no counters, so no reapply is expected for
				// them.
				if (!nextline.contains("of 0 items")){
					int index = nextline.indexOf("Remembered selection of ");
					String substring = nextline.substring(index+ "Remembered selection of ".length());
					index = substring.indexOf(" ");
					// Example: "Remembered selection of 3 items" gives "3 items", then "3", so 3
					// reapplies are expected.
					substring = substring.substring(0,index);
					nrOfItemsRemembered = Integer.parseInt(substring);
					nrOfItemsReapplied = 0;//The other remember did not do anything
					log(lineNr + " REMEMBER NR OF ITEMS: " + nrOfItemsRemembered);
					debug(line);
					remberedSelection = true;
					rememberedLine = lineNr;
				}
			}else{//note: "of 0 items" won't come here
				// Any entry whose next line is not a remember counts as one reapply.
				if (remberedSelection == false){
					error("Issue between lines " + rememberedLine + " and " + lineNr +": Reapply but nothing remembered!");
					reset();
					
				}else{
					//Count this reapply against the remembered number of items
					nrOfItemsReapplied++;
					log(lineNr +" REAPPLY: " + nrOfItemsReapplied + " (EXPECTING "+nrOfItemsRemembered+")");
					// Once the count is reached the flag clears, so a further reapply before a new
					// remember is reported as an error.
					if (nrOfItemsReapplied == nrOfItemsRemembered){
						//all remembered items reapplied
						reset();
						log(lineNr + " SHOULD HAVE THEM ALL");
						debug(line);
					}
				}
			}
			
		}	
	}
	
	public static void main(String[] args) throws Exception{
		System.out.println("*** Start *** ");

        io = new LineNumberReader(new FileReader(new File("C:/mylog.txt")));

        String line = io.readLine();
        // Line numbers are zero-based.
        int lineNr = 0;
        while(line != null) {

        	process(lineNr, line);

            line = io.readLine();
            lineNr++;
        }
        
		System.out.println("*** Done ***");
	}
}
