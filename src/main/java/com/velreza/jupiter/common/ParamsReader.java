/*
 * Loads settings from a text file of "TAG ~ value" lines into fields that start with defaults. It
 * then builds one JDBC URL and four tcp URLs from the final host, port and name values. The
 * getters are meant to be called after init. The URL getters return null until an init call has
 * opened its file.
 */
package com.velreza.jupiter.common;

import java.io.BufferedReader;
import java.io.FileReader;

public class ParamsReader {
	/**
	 * Each field ending in _URL is derived in init and is not read from the file.
	 */
	private  String MQ_URL = null;
    private  String MQ_HOST = "localhost";
    private  String MQ_PORT = "61616";
    private  String DB_HOST = "localhost";
    private  String DB_PORT = "3306";
    private  String DB_URL = null;
    private  String DB_NAME = "exampledb";
    private  String DB_PASSWORD = "foobar";
    private  String DB_LOG_DIR = null;
    
    private  String MQ_SERVER_RESYNC_URL = null;
    private  String MQ_SERVER_RESYNC_HOST = "foome";
    private  String MQ_SERVER_RESYNC_PORT = "61616";
   
    private  String BROKER_DIR = null;
    
    private  String MQ_SYNC_1_TO_URL = null;
    private  String MQ_SYNC_1_TO_HOST = "foome1";
    private  String MQ_SYNC_1_TO_PORT = "61616";
    
    private  String MQ_SYNC_2_TO_URL = null;
    private  String MQ_SYNC_2_TO_HOST = "foome2";
    private  String MQ_SYNC_2_TO_PORT = "61616";
    
    private int TRADING_REGION = -4;

    private  String RABBIT_HOST = "mq-private.example";
    
    /**
     * The path and file are joined with no separator and ".cfg" is added. For example, "conf/" and
     * "app" give "conf/app.cfg".
     */
    public boolean init(String path, String file) {
		return init(path + file + ".cfg");
	}
	
    // Reads "TAG ~ value" lines; lines starting with '#' are comments.
    public boolean init(String file) {
		FileReader fileReader = null;
		BufferedReader br = null;
		try {
			fileReader = new FileReader(file);
			br = new BufferedReader(fileReader);
		} catch (Exception e1) {
			System.out.println("File exception:" + e1);
			// If the file cannot be opened, every field keeps its default value and the URL fields
			// stay null.
			return false;
		}

		String line;
		int cnt = 0;
		while (true) {
			try {
				if ((line = br.readLine()) == null)
					break;
			} catch (Exception e) {
				// A read error ends reading quietly. Settings read so far are kept and init still
				// returns true.
				break;
			}

			// cnt counts every line, including blank and comment lines, so the numbers in messages
			// match the file's line numbers.
			cnt++;

			// Only a '#' in the first column marks a comment. An indented '#' line is parsed as a
			// tag.
			if (line.isEmpty() || line.charAt(0) == '#')
				continue;

			// The line is split on '~'. "DB_HOST ~ db1" gives tag "DB_HOST" and value "db1". "A ~
			// b~c" keeps only "b". Trailing empty fields are dropped, so "DB_HOST ~" has one field
			// and is skipped.
			String[] tagval = line.split("[~]");
			if (tagval.length < 2) {
				System.out.println("Not enough fields (2) in line " + cnt + ":" + line);
				continue;
			}

			String tag = tagval[0].trim();
			String value = tagval[1].trim();

			if (tag.equals("MQ_HOST")) {
				MQ_HOST = value;
			} else if (tag.equals("MQ_PORT")) {
				MQ_PORT = value;
			} else if (tag.equals("DB_HOST")) {
				DB_HOST = value;
			} else if (tag.equals("DB_PORT")) {
				DB_PORT = value;
			} else if (tag.equals("DB_NAME")) {
				DB_NAME = value;
			} else if (tag.equals("DB_PASSWORD")) {
				DB_PASSWORD = value;
			} else if (tag.equals("DB_LOG_DIR")) {
				DB_LOG_DIR = value;
			} else if (tag.equals("BROKER_DIR")) {
				BROKER_DIR = value;
			} else if (tag.equals("MQ_SERVER_RESYNC_HOST")) {
				MQ_SERVER_RESYNC_HOST = value;
			} else if (tag.equals("MQ_SERVER_RESYNC_PORT")) {
				MQ_SERVER_RESYNC_PORT = value;
			} else if (tag.equals("MQ_SYNC_1_TO_HOST")) {
				MQ_SYNC_1_TO_HOST = value;
			} else if (tag.equals("MQ_SYNC_1_TO_PORT")) {
				MQ_SYNC_1_TO_PORT = value;
			} else if (tag.equals("MQ_SYNC_2_TO_HOST")) {
				MQ_SYNC_2_TO_HOST = value;
			} else if (tag.equals("MQ_SYNC_2_TO_PORT")) {
				MQ_SYNC_2_TO_PORT = value;
			} else if (tag.equals("TRADING_REGION")) {		
				// A non-numeric value throws NumberFormatException, which is not caught and leaves
				// init at once.
				TRADING_REGION = Integer.parseInt(value);
			} else if (tag.equals("RABBIT_HOST")) {
				RABBIT_HOST = value;
			} else {
				// Unknown tags are reported and ignored. When a tag appears twice, the later value
				// wins.
				System.out.println("Skipped tag '" + tag + "' " + value);
			}
		}

		try {
			br.close();
		} catch (Exception e) {
			System.out.println("File exception:" + e);
		}

		DB_URL = "jdbc:mysql://" + DB_HOST + ":" + DB_PORT + "/" + DB_NAME;
		MQ_URL = "tcp://" + MQ_HOST + ":" + MQ_PORT;
		MQ_SYNC_1_TO_URL = "tcp://" + MQ_SYNC_1_TO_HOST + ":" + MQ_SYNC_1_TO_PORT;
		MQ_SYNC_2_TO_URL = "tcp://" + MQ_SYNC_2_TO_HOST + ":" + MQ_SYNC_2_TO_PORT;
		MQ_SERVER_RESYNC_URL = "tcp://" + MQ_SERVER_RESYNC_HOST + ":" + MQ_SERVER_RESYNC_PORT;

		return true;
	}

    public String get_MQ_URL() {
    	return MQ_URL;
    }
    
    public String get_DB_URL() {
    	return DB_URL;
    }
    
    public String get_MQ_SERVER_RESYNC_URL() {
    	return MQ_SERVER_RESYNC_URL;
    }
    
    public String get_MQ_SYNC_1_TO_URL() {
    	return MQ_SYNC_1_TO_URL;
    }
    
    public String get_MQ_SYNC_2_TO_URL() {
    	return MQ_SYNC_2_TO_URL;
    }
    
    public String get_DB_Password() {
    	return DB_PASSWORD;
    }
    
    /**
     * This value and BROKER_DIR stay null unless the file sets them.
     */
    public String get_DB_LOG_DIR() {
    	return DB_LOG_DIR;
    }
   
    public String get_BROKER_DIR() {
    	return BROKER_DIR;
    }
 
    public int get_Trading_Region() {
    	return TRADING_REGION;
    }

    public String get_RABBIT_HOST() {
    	return RABBIT_HOST;
    }

}
