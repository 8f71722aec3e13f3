/*
 * Read-only date field that opens a DatePickerDialog when clicked or focused and writes the chosen
 * date as day/month/year with two-digit day and month. The fields dia, mes and ano hold the date
 * the dialog opens on. They start at today and change through onDateSet and setText with a format,
 * but not through setDate or setCalendar. The calendarioAberto flag is set when a dialog is built
 * and cleared on cancel, clear or dismiss, and the click listener checks it so a click while a
 * dialog is open does nothing. The getters parse the text back in BRASILEIRO_DATA and yield null
 * on empty or unparsable text.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;

public class DatePickerText extends EditText implements DatePickerDialog.OnDateSetListener {

	/**
	 * mes is zero-based like Calendar.MONTH, so January is 0.
	 */
	private int dia;
	private int mes;
	private int ano;

	private boolean calendarioAberto = false;

	public DatePickerText(Context context) {
		super(context);
		ano = Calendar.getInstance().get(Calendar.YEAR);
		mes = Calendar.getInstance().get(Calendar.MONTH);
		dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// The field cannot take focus for typing; text comes only from the dialog or the setters.
		this.setFocusable(false);
		this.setFocusableInTouchMode(false);
		initialize(context);
	}

	public DatePickerText(Context context, AttributeSet attrs) {
		super(context, attrs);
		ano = Calendar.getInstance().get(Calendar.YEAR);
		mes = Calendar.getInstance().get(Calendar.MONTH);
		dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		this.setFocusable(false);
		this.setFocusableInTouchMode(false);
		initialize(context);
	}

	public DatePickerText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ano = Calendar.getInstance().get(Calendar.YEAR);
		mes = Calendar.getInstance().get(Calendar.MONTH);
		dia = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		this.setFocusable(false);
		this.setFocusableInTouchMode(false);
		initialize(context);
	}

	private void initialize(final Context context) {
		this.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Opens a dialog on gaining focus without consulting calendarioAberto.
				if (hasFocus) {
					onCreateDialog(context).show();
				}
			}
		});

		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!calendarioAberto) {
					onCreateDialog(context).show();
				}
			}
		});

		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Removes any error shown on the field as soon as it holds text again.
				if (!s.toString().isEmpty()) {
					setError(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

    /**
     * Builds a dialog preset to ano, mes and dia and marks it open; the caller must call show().
     */
    public Dialog onCreateDialog(Context context) {
        calendarioAberto = true;
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, this, ano, mes, dia);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                calendarioAberto = false;
            }
        });
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Limpar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empties the text but leaves dia, mes and ano, so the next dialog still opens on
                // the last date.
                setText("", TextView.BufferType.NORMAL);
                calendarioAberto = false;
            }
        });
        // Dismiss runs however the dialog closes, so the flag also resets after a date is chosen
        // or the dialog is closed without a button.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                calendarioAberto = false;
            }
        });
        return datePickerDialog;
    }

	/**
	 * Recebe texto com data e formata de acordo com a formatacao parametro e o
	 * converte para o formato DATA padrão
	 */
	public void setText(String textData, EFormatoData formatoData) {
		if (textData != null) {
			Calendar calendar = Calendar.getInstance();
			// Nothing here catches a parse exception. On success, the picker fields move to the
			// parsed date so the next dialog opens on it.
			calendar.setTime(DataUtil.formatarData(textData, formatoData));
			this.dia = calendar.get(Calendar.DAY_OF_MONTH);
			this.mes = calendar.get(Calendar.MONTH);
			this.ano = calendar.get(Calendar.YEAR);
			this.setText(DataUtil.formatarData(calendar, EFormatoData.BRASILEIRO_DATA));
		} else {
			this.setText("");
		}
	}

	/**
	 * Sets only the text; dia, mes and ano keep their old values, so the dialog may open on a date
	 * other than the one shown.
	 */
	public void setDate(Date date) {
		if (date != null) {
			this.setText(DataUtil.formatarData(date, EFormatoData.BRASILEIRO_DATA));
		} else {
			this.setText("");
		}
	}

	public void setCalendar(Calendar calendar) {
		if (calendar != null) {
			this.setText(DataUtil.formatarData(calendar, EFormatoData.BRASILEIRO_DATA));
		} else {
			this.setText("");
		}
	}

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        ano = year;
        mes = monthOfYear;
        dia = dayOfMonth;

        StringBuilder data = new StringBuilder();

        // Pads day and month by hand, e.g. dia 5 and mes 2 give 05/03/ followed by the year.
        if (dia < 10) {
            data.append(0);
        }
        data.append(dia).append("/");

        if ((mes + 1) < 10) {
            data.append(0);
        }
        data.append(mes + 1).append("/");

        data.append(ano);

		this.setText(data);
    }
    
    public Date getData() {
		if (!this.getText().toString().isEmpty()) {
			try {
				return DataUtil.formatarData(this.getText().toString(), EFormatoData.BRASILEIRO_DATA);
			} catch (Exception e) {
			    Log.e("ERRO", "getData() em DatePickerText", e);
				return null;
			}
		}
		return null;
	}
	
	public Calendar getCalendar() {
		if (!this.getText().toString().isEmpty()) {
			try {
			    Calendar calendar = Calendar.getInstance();
			    // A null from getData makes setTime throw, and the catch turns that into a null
			    // result.
			    calendar.setTime(getData());
                return calendar;
			} catch (Exception e) {
			    Log.e("ERRO", "getCalendar() em DatePickerText", e);
				return null;
			}
		}
		return null;
	}
}
