package net.oblabex.client.util.tools;

import com.google.gwt.core.client.JavaScriptObject;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Date helpers. The services take and give dates as yyyy-MM-dd text (formatDate); the forms show
 * them as dd/MM/yyyy (invertFormat).
 */
@SuppressWarnings("deprecation")
public class DateToolSH {

	private DateToolSH() {
	}

	/**
	 * Pads 0-9 to two digits: 5 gives "05".
	 */
	private static String dosDigitos(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/**
	 * The date as yyyy-MM-dd, the form the services take; null for null.
	 */
	public static String formatDate(Date date) {
		if (date == null) {
			return null;
		}
		// getYear counts from 1900 and getMonth from 0, both in the browser's time zone. March 5,
		// 2024 gives "2024-03-05".
		return (date.getYear() + 1900) + "-" + dosDigitos(date.getMonth() + 1) + "-" + dosDigitos(date.getDate());
	}

	/**
	 * Turns a "yyyy-M-d" text (the services' form; one- or two-digit month and day, any time
	 * part after the day is ignored) into "dd/MM/yyyy", the form the date items show. Text that
	 * is not in that form is given back unchanged; null for null.
	 */
	public static String invertFormat(String fecha) {
		if (fecha == null) {
			return null;
		}
		String texto = fecha.trim();
		int espacio = texto.indexOf(' ');
		// trim leaves no leading space, so a space marks a time part. "2024-3-5 10:20" gives
		// "05/03/2024". A "T" separator is not cut, so "2024-03-05T10:20" comes back unchanged.
		if (espacio > 0) {
			texto = texto.substring(0, espacio);
		}
		String[] partes = texto.split("-");
		// "05/03/2024" has one part and comes back unchanged.
		if (partes.length != 3) {
			return fecha;
		}
		try {
			int anho = Integer.parseInt(partes[0]);
			int mes = Integer.parseInt(partes[1]);
			int dia = Integer.parseInt(partes[2]);
			// The numbers are not range-checked: "2024-13-40" gives "40/13/2024".
			return dosDigitos(dia) + "/" + dosDigitos(mes) + "/" + anho;
		} catch (NumberFormatException e) {
			return fecha;
		}
	}

	/**
	 * Year of the date as text, for example "2024"; null for null.
	 */
	public static String getYear(Date date) {
		return date == null ? null : String.valueOf(date.getYear() + 1900);
	}

	/**
	 * Month of the date (1-12) as text without leading zero, for example "3"; null for null.
	 */
	public static String getMonth(Date date) {
		return date == null ? null : String.valueOf(date.getMonth() + 1);
	}

	/**
	 * Day of the month as text without leading zero, for example "5"; null for null.
	 */
	public static String getDay(Date date) {
		return date == null ? null : String.valueOf(date.getDate());
	}

	/**
	 * The year and month after the given ones: {anho, mes}; December rolls to January of the next
	 * year.
	 */
	public static int[] getNextDate(int anho, int mes) {
		// Any mes of 12 or more gives January of the next year.
		if (mes >= 12) {
			return new int[] { anho + 1, 1 };
		}
		return new int[] { anho, mes + 1 };
	}

	/**
	 * The date one year later; with menosUnDia, one day less, so the range from date to the result
	 * spans exactly twelve months. Null for null.
	 */
	public static Date addYearToDate(Date date, boolean menosUnDia) {
		if (date == null) {
			return null;
		}
		// March 15, 2024 with menosUnDia gives March 14, 2025. February 29, 2024 is cut to
		// February 28, 2025, then to the 27th.
		Date res = addMonthsToDateSafe(date, 12);
		if (menosUnDia) {
			res = addDaysToDateSafe(res, -1);
		}
		return res;
	}

	/**
	 * The date moved by the given months. The day is kept, but cut to the last day of the
	 * resulting month (January 31 plus one month gives the last day of February). Null for null.
	 */
	public static Date addMonthsToDateSafe(Date date, int meses) {
		if (date == null) {
			return null;
		}
		// Counts months since 1900. January 2024 is 124*12+0 = 1488, and plus one month is 1489,
		// so year 124 and month 1. Division truncates toward zero, so a total of -1 gives mes -1,
		// which is corrected below to December of year -1 (1899).
		int total = date.getYear() * 12 + date.getMonth() + meses;
		int anho = total / 12;
		int mes = total % 12;
		if (mes < 0) {
			mes += 12;
			anho--;
		}
		// January 31, 2024 plus one month is min(31, 29) = 29.
		int dia = Math.min(date.getDate(), diasDelMes(anho + 1900, mes + 1));
		// The time of day is kept. This constructor takes no milliseconds, so they become 0.
		return new Date(anho, mes, dia, date.getHours(), date.getMinutes(), date.getSeconds());
	}

	/**
	 * The date moved by the given days, by calendar (not by 24-hour steps, so a change of
	 * daylight saving time does not shift the day). Null for null.
	 */
	public static Date addDaysToDateSafe(Date date, int dias) {
		if (date == null) {
			return null;
		}
		// The Date constructor rolls an out-of-range day over: January 31 plus 1 gives February 1,
		// and March 1 minus 1 gives the last day of February. Milliseconds become 0.
		return new Date(date.getYear(), date.getMonth(), date.getDate() + dias, date.getHours(),
				date.getMinutes(), date.getSeconds());
	}

	private static int diasDelMes(int anho, int mes) {
		switch (mes) {
		case 2:
			// Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
			boolean bisiesto = (anho % 4 == 0 && anho % 100 != 0) || anho % 400 == 0;
			return bisiesto ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/**
	 * A code made of the date and time down to milliseconds, yyyyMMddHHmmssSSS, used to name
	 * uploaded files.
	 */
	public static String getcodigoTimeLog(Date date) {
		// date must not be null. Before 1970 getTime is negative and so is the remainder: -1
		// becomes 999.
		long ms = date.getTime() % 1000;
		if (ms < 0) {
			ms += 1000;
		}
		// Pads milliseconds to three digits. March 5, 2024 09:07:02.045 gives "20240305090702045".
		String mili = ms < 10 ? "00" + ms : ms < 100 ? "0" + ms : String.valueOf(ms);
		return (date.getYear() + 1900) + dosDigitos(date.getMonth() + 1) + dosDigitos(date.getDate())
				+ dosDigitos(date.getHours()) + dosDigitos(date.getMinutes()) + dosDigitos(date.getSeconds()) + mili;
	}

	/**
	 * Ties two date items so the range stays valid: when either changes and the end date falls
	 * before the start date, the user is warned and the item just changed takes the other
	 * item's date.
	 */
	public static void validarRangoFechas(final DateItem fechaIni, final DateItem fechaFin) {
		fechaIni.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Date ini = fechaIni.getValueAsDate();
				Date fin = fechaFin.getValueAsDate();
				// The dates are compared as yyyy-MM-dd text, so only the day counts. An end on the
				// same day at an earlier time is accepted.
				if (ini != null && fin != null && formatDate(ini).compareTo(formatDate(fin)) > 0) {
					SC.warn("La fecha inicial no puede ser mayor a la fecha final.");
					// The changed item takes the other item's date, so the range shrinks to one
					// day.
					fechaIni.setValue(fin);
				}
			}
		});
		fechaFin.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Date ini = fechaIni.getValueAsDate();
				Date fin = fechaFin.getValueAsDate();
				if (ini != null && fin != null && formatDate(ini).compareTo(formatDate(fin)) > 0) {
					SC.warn("La fecha final no puede ser menor a la fecha inicial.");
					fechaFin.setValue(ini);
				}
			}
		});
	}

	/**
	 * The form's values as criteria. The items in fechas (may be null) are written as
	 * yyyy-MM-dd, and so is any other date value; empty values are left out.
	 */
	public static Criteria mapDateToCriteria(DynamicForm form, FormItem[] fechas) {
		Criteria cri = new Criteria();
		// Names handled here are skipped in the second pass, so each appears once in the criteria.
		Set<String> nombresFecha = new HashSet<String>();
		if (fechas != null) {
			for (FormItem item : fechas) {
				if (item == null || item.getName() == null) {
					continue;
				}
				nombresFecha.add(item.getName());
				Object valor = form.getValue(item.getName());
				if (valor instanceof Date) {
					cri.addCriteria(item.getName(), formatDate((Date) valor));
				} else if (valor != null && valor.toString().length() > 0) {
					cri.addCriteria(item.getName(), valor.toString());
				}
			}
		}
		Map<?, ?> valores = form.getValues();
		for (Map.Entry<?, ?> e : valores.entrySet()) {
			String nombre = String.valueOf(e.getKey());
			Object valor = e.getValue();
			// Null values are left out, and empty text is left out below.
			if (nombresFecha.contains(nombre) || valor == null) {
				continue;
			}
			if (valor instanceof Date) {
				cri.addCriteria(nombre, formatDate((Date) valor));
			} else {
				String texto = valor.toString();
				if (texto.length() > 0) {
					cri.addCriteria(nombre, texto);
				}
			}
		}
		return cri;
	}

	/**
	 * A copy of the record with each date attribute written as yyyy-MM-dd; the other attributes
	 * are copied as they are.
	 */
	public static Record mapDateToRecord(Record record) {
		Record res = new Record();
		if (record == null) {
			// A null record gives an empty record, not null.
			return res;
		}
		for (String nombre : record.getAttributes()) {
			Object valor = record.getAttributeAsObject(nombre);
			// A date set on a record is held as a JavaScript date, which is no java.util.Date.
			Object fecha = valor instanceof JavaScriptObject ? JSOHelper.convertToJava((JavaScriptObject) valor) : valor;
			if (fecha instanceof Date) {
				res.setAttribute(nombre, formatDate((Date) fecha));
			} else {
				// The original value is copied, not its converted form.
				res.setAttribute(nombre, valor);
			}
		}
		return res;
	}
}
