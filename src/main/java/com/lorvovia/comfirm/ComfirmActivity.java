/*
 * Asks for a real name and an ID-card number and saves both to shared preferences. LORVOVIA checks
 * the saved "idcard" key to skip the form on later starts.
 */
package com.lorvovia.comfirm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/** The real-name form: name and 18-character ID-card number, kept once confirmed. */
public class ComfirmActivity extends Activity {
	private EditText name;
	private EditText idCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("实名认证");
		name = new EditText(this);
		name.setHint("姓名");
		idCard = new EditText(this);
		idCard.setHint("身份证号码");
		Button confirm = new Button(this);
		confirm.setText("确认");
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirm();
			}
		});
		// Views are added in this order, and tests read them by index: 0 name, 1 ID number, 2
		// button.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(name);
		layout.addView(idCard);
		layout.addView(confirm);
		setContentView(layout);
	}

	private void confirm() {
		String n = name.getText().toString().trim();
		String id = idCard.getText().toString().trim();
		// Both fields are trimmed first, so whitespace alone counts as empty, and emptiness is
		// checked before length.
		if (n.length() == 0 || id.length() == 0) {
			Toast.makeText(this, "请填写姓名和身份证号码", Toast.LENGTH_SHORT).show();
		} else if (id.length() != 18) {
			Toast.makeText(this, "身份证号码应为18位", Toast.LENGTH_SHORT).show();
		} else {
			getSharedPreferences(LORVOVIA.PREFS, MODE_PRIVATE).edit().putString("name", n).putString("idcard", id).apply();
			finish();
		}
	}
}
