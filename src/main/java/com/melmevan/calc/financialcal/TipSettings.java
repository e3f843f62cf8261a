/*
 * Edits the tip defaults that TipCalculator reads: sales tax, tip percent and whether the tip
 * applies after tax, all kept in the "scentific_calculator" preferences. The fields start from the
 * stored values. OK writes the field text and radio state and finishes with RESULT_OK, while
 * cancel finishes with RESULT_CANCELED without writing.
 */
package com.melmevan.calc.financialcal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.melmevan.calc.R;

import base.BaseActivity;

import app.calc.ui.CalcUtils;

public class TipSettings
  extends BaseActivity
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    CalcUtils.applyTheme(this, true);
    setTitle("Tip Settings");
    setContentView(R.layout.tip_settings);

    SharedPreferences prefs = getSharedPreferences("scentific_calculator", MODE_PRIVATE);
    
    // The editor is opened here, but puts and commit happen only in the OK handler.
    final SharedPreferences.Editor editor = prefs.edit();
    String salesTax = prefs.getString("SALES_TAX","");    
    String tipPercent = prefs.getString("TIP_PERCENT","15");        
    boolean afterTax = prefs.getBoolean("AFTER_TAX",false);    
    
    final EditText salesTaxInput = (EditText)findViewById(R.id.defaultSaleTax);
    final EditText tipPercentInput= (EditText)findViewById(R.id.defaultTipPercent);        
    
    salesTaxInput.setText(salesTax);
    tipPercentInput.setText(tipPercent);
  
    final RadioButton tipBeforTax= (RadioButton)findViewById(R.id.rdTipBeforeTax);
    final RadioButton tipAfterTax= (RadioButton)findViewById(R.id.rdTipAfterTax);
    
    // Exactly one radio button starts checked, matching AFTER_TAX, and OK stores only whether the
    // after-tax one is checked.
    if(afterTax ){
        tipAfterTax.setChecked(true);        
    }else{
        tipBeforTax.setChecked(true);
    }
    
    Button cancelButton = (Button)findViewById(R.id.cancelBtn);
    cancelButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        TipSettings.this.setResult(RESULT_CANCELED, new Intent());
        TipSettings.this.finish();
      }
    });
    Button okButton = (Button)findViewById(R.id.okBtn);
    okButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Values are stored as typed, with no parsing or range check; an empty tax stores "",
        // which TipCalculator then skips.
        editor.putString("TIP_PERCENT",tipPercentInput.getText().toString());
        editor.putString("SALES_TAX",salesTaxInput.getText().toString());
        editor.putBoolean("AFTER_TAX",tipAfterTax.isChecked());
        editor.commit();
        
        TipSettings.this.setResult(RESULT_OK, new Intent());
        TipSettings.this.finish();
      }
    });
  }

  /**
   * Back finishes with RESULT_OK without saving, so the caller reloads the unchanged values. Every
   * key, back included, returns false.
   */
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
  {
    switch (keyCode)
    {
    case KeyEvent.KEYCODE_BACK: 
      setResult(RESULT_OK, new Intent());
      finish();
    }
    return false;
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
