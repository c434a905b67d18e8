/*
 * Prints every weekend date of one year as "code~yyyymmdd~" lines, between "#" header and footer
 * lines. The loop steps a GregorianCalendar a day at a time from 1 January until the year changes.
 * The style argument chooses between Friday–Saturday and Saturday–Sunday.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.generated.WeekendStyle;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Weekends {

	public void run(String[] args) throws Exception {

		int yearStart = Integer.parseInt(args[0]);
		String style = args[1].trim();
		// GregorianCalendar months are zero-based, so 0 is January.
		GregorianCalendar gc = new GregorianCalendar(yearStart, 0, 1);
		long currentYear = gc.get(GregorianCalendar.YEAR);
		final long firstYear = currentYear;
		long dayOfWeek = 0;
		long dateFormed = 0;
		
		// Only the exact text "FS" selects Friday–Saturday; "SS" or any other value gives
		// Saturday–Sunday.
		boolean sundayWeekend = (style.equals("FS"))  ? false : true;
		
		if (sundayWeekend)
			System.out.println("# Weekend (Saturday-Sunday) dates for year: " + firstYear);
		else
			System.out.println("# Weekend (Friday-Saturday) dates for year: " + firstYear);
		while (currentYear == firstYear) {
			dayOfWeek = gc.get(gc.DAY_OF_WEEK);
			if (sundayWeekend) {
				if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
					// Packs the date as yyyymmdd, adding 1 to the zero-based month. For 5 January
					// 2013 this gives 2013*10000 + 1*100 + 5 = 20130105.
					dateFormed = ((gc.get(GregorianCalendar.YEAR)) * 10000) + (gc.get(GregorianCalendar.MONTH) + 1) * 100 + gc.get(GregorianCalendar.DAY_OF_MONTH);
					System.out.println(WeekendStyle.SaturdaySunday.code() + "~" + dateFormed + "~" );
				}				
			}
			else
			{
				if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.FRIDAY) {
					dateFormed = ((gc.get(GregorianCalendar.YEAR)) * 10000) + (gc.get(GregorianCalendar.MONTH) + 1) * 100 + gc.get(GregorianCalendar.DAY_OF_MONTH);
					System.out.println(WeekendStyle.FridaySaturday.code() + "~" + dateFormed + "~" );
				}				
			}
			// On 31 December, adding a day rolls the calendar into the next year, which ends the
			// loop.
			gc.add(GregorianCalendar.DAY_OF_YEAR, 1);
			currentYear = gc.get(GregorianCalendar.YEAR);
		}
		System.out.println("# End.");
	}
			
	public static void main(String[] args) throws Exception {
		final int minArgs = 2;

		if (args.length < minArgs) {
			System.out.println("Not enough args supplied: Starting Year, compute SS or FS calendar");
			System.out.println("Example, for middle eastern weekends: 2013 FS");
		}
		else {
			System.out.println("Begin Weekend Calculation Server.");
			Weekends s = new Weekends();
			s.run(args);
			System.out.println("End Weekend Calculation Server.");
    		System.exit(0);			
		}
	}
}
