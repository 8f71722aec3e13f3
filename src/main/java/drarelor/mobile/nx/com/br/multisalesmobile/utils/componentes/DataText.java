/*
 * Numeric date field that installs the UtilMask date mask and converts between its text and Date
 * or Calendar values in the BRASILEIRO_DATA format through DataUtil. The getters parse the text
 * and return null on empty text or any parse failure, logging the error. The setters format a
 * value into that pattern or clear the field on null.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.componentes;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Date;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFormatoData;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.DataUtil;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilMask;

public class DataText extends EditText {

	public DataText(Context context) {
		super(context);
		setarConfiguracaoPadrao();
	}

	public DataText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setarConfiguracaoPadrao();
	}

	public DataText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setarConfiguracaoPadrao();
	}

	public DataText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setarConfiguracaoPadrao();
	}

	private void setarConfiguracaoPadrao() {
		UtilMask.setMascaraData(this);
		this.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public String getTextSemFormatacao() {
		if (getText() != null) {
			return UtilMask.unmask(getText().toString());
		}
		return "";
	}

	public Date getData() {
		if (!this.getText().toString().isEmpty()) {
			try {
				return DataUtil.formatarData(this.getText().toString(), EFormatoData.BRASILEIRO_DATA);
			} catch (Exception e) {
				Log.e("ERRO", "getData() em DataText", e);
				return null;
			}
		}
		return null;
	}

	public Calendar getCalendar() {
		if (!this.getText().toString().isEmpty()) {
			try {
				Calendar calendar = Calendar.getInstance();
				// If getData returned null, setTime throws, and the catch below turns that into a
				// null result.
				calendar.setTime(getData());
				return calendar;
			} catch (Exception e) {
				Log.e("ERRO", "getCalendar() em DataText", e);
				return null;
			}
		}
		return null;
	}

	public void setText(String text, EFormatoData formatoData) {
		if (text != null) {
			Calendar calendar = Calendar.getInstance();
			// Parses text in the given formatoData and re-renders it in BRASILEIRO_DATA; nothing
			// here catches a parse exception, so it reaches the caller.
			calendar.setTime(DataUtil.formatarData(text, formatoData));
			this.setText(DataUtil.formatarData(calendar, EFormatoData.BRASILEIRO_DATA));
		} else {
			this.setText("");
		}
	}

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
}
