/*
 * Runs a small calculator inside home-screen widgets. updateWidget binds each button to a
 * broadcast whose action has the form "calc;key;widgetId". onReceive decodes that action, edits
 * that widget's expression in displayTexts and pushes the updated RemoteViews. Both static maps
 * are keyed by the widget id as a string and last only as long as the process; when they are
 * missing, onReceive rebuilds them through onUpdate before handling the tap. formatExpression
 * regroups the numbers of the expression after every edit.
 */
package com.melmevan.calc.financialcal;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.melmevan.calc.R;

import app.calc.ui.CalcUtils;
import app.calc.ui.CalculatorLogic;

import format.NumberFormatter;

import text.HtmlUtils;

import expression.ExpressionEvaluator;

import java.util.ArrayList;
import java.util.HashMap;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * The current expression per widget id string, in its displayed form; an absent entry means
	 * nothing has been typed.
	 */
	public static HashMap<String, String> displayTexts;
	/**
	 * The RemoteViews per widget id string; a null map also signals that neither map has been
	 * created yet.
	 */
	public static HashMap<String, RemoteViews> remoteViewsById;
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// A null map means a fresh process, so every widget of this provider is rebound and both
		// maps are created before the lookups below.
		if (remoteViewsById == null)
		{
			ComponentName provider = new ComponentName(context, WidgetProvider.class);
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(provider));
		}
		
		String action = intent.getAction();
		if ((action != null) && (action.startsWith("calc"))) {
			// For example, "calc;7;42" splits into "calc", "7" and "42", giving key "7" for widget
			// 42.
			String[] actionStrings = action.split(";");
			String key = actionStrings[1];
			int widgetId = Integer.parseInt(actionStrings[2]);
			RemoteViews remoteView = remoteViewsById.get("" + widgetId);
			
			if (remoteView == null) {
				// This fallback is built from the layout alone, so it has no click handlers
				// attached.
				remoteView = new RemoteViews(context.getPackageName(), R.layout.widget);
			}
			
			String display = displayTexts.get("" + widgetId);
			if (key.equals("=")) {
				try {
					ExpressionEvaluator expression = new ExpressionEvaluator();
					// Commas added by grouping are stripped before evaluation. Any exception,
					// including the one from a null display when nothing was typed, leaves the
					// result line unchanged.
					remoteView.setTextViewText(R.id.result, CalcUtils.formatWithGrouping(NumberFormatter.format(expression.evaluate(display.replaceAll(",", "")), 20, 1)));
				} catch (Exception ex) {

				}
			}
			else if (key.equals("C"))
			{
				// With nothing typed, C only blanks both lines.
				if ((display == null) || (display.equals("")))
				{
					remoteView.setTextViewText(R.id.display, "");
					remoteView.setTextViewText(R.id.result, "");
				} else {
					// Drops one character and regroups: "1,234" becomes "1,23", which
					// formatExpression turns into "123" before grouping it.
					display = display.substring(0, display.length() - 1);
					display = formatExpression(display);
					remoteView.setTextViewText(R.id.display, display);
					displayTexts.put("" + widgetId, display);
				}
			}
			else if (key.equals("AC")) {
				// AC also forgets the stored expression, so the next key starts a new one.
				remoteView.setTextViewText(R.id.display, "");
				remoteView.setTextViewText(R.id.result, "");
				displayTexts.remove("" + widgetId);
			}
			else {
				if (display != null) {
					// A first key becomes the whole expression; later keys are appended through
					// HtmlUtils.append.
					display = HtmlUtils.append(display, key);
				} else {
					display = key;
				}
				display = formatExpression(display);
				displayTexts.put("" + widgetId, display);
				remoteView.setTextViewText(R.id.display, display);
			}
			// The widget is pushed after every decoded action, even when evaluation failed.
			AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteView);
		}
	}

	/**
	 * Reformats each number between operators and keeps the operators in place. For example,
	 * "1200+3" records ["+"], becomes "1200;3", and each part goes through CalcUtils.formatWithGrouping
	 * with "+" put back between them.
	 */
	public static String formatExpression(String expression) {
		ArrayList<String> operators = new ArrayList<String>();
		expression = expression.replaceAll(",", "");
		for (int i = 0; i < expression.length(); i++) {
			if (CalculatorLogic.isOperator(expression.charAt(i)))
			{
				operators.add("" + expression.charAt(i));
				// The backslash makes the regex match the operator literally. Swapping one char
				// for one char keeps later indexes valid, so the loop still visits every
				// character.
				expression = expression.replaceFirst("\\" + expression.charAt(i), ";");
			}
		}
		// split drops trailing empty strings, so "12+" yields one element, and the "+" is still
		// appended after it by index.
		String[] elements = expression.split(";");
		String output = "";
		for (int i = 0; i < elements.length; i++) {
			String element = elements[i];

			if (element.indexOf("%") == -1) {
				output = output + CalcUtils.formatWithGrouping(element);
			} else {
				// The percent sign is taken off before grouping and put back after the number.
				element = element.replaceAll("%", "");
				output = output +  CalcUtils.formatWithGrouping(element) + "%";
			}
			if (operators.size() > i) {
				output = output + operators.get(i);
			}
		}
		return output;
	}

	@SuppressLint("WrongConstant")
	public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
		// The views are stored before binding so onReceive can reuse them. remoteViewsById must
		// already exist, which onUpdate ensures.
		remoteViewsById.put("" + widgetId, remoteViews);
		// Digits
		remoteViews.setOnClickPendingIntent(R.id.digit0, buildButtonIntent(context, "0", widgetId));
		remoteViews.setOnClickPendingIntent(R.id.digit1, buildButtonIntent(context, "1", widgetId));
		remoteViews.setOnClickPendingIntent(R.id.digit2, buildButtonIntent(context, "2", widgetId));
		remoteViews.setOnClickPendingIntent(R.id.digit3, buildButtonIntent(context, "3", widgetId));
		remoteViews.setOnClickPendingIntent(R.id.digit4, buildButtonIntent(context, "4", widgetId));
		remoteViews.setOnClickPendingIntent(R.id.digit5, buildButtonIntent(context, "5", widgetId));
		remoteViews.setOnClickPendingIntent(R.id.digit6, buildButtonIntent(context, "6", widgetId));
		remoteViews.setOnClickPendingIntent(R.id.digit7, buildButtonIntent(context, "7", widgetId));
		remoteViews.setOnClickPendingIntent(R.id.digit8, buildButtonIntent(context, "8", widgetId));
		remoteViews.setOnClickPendingIntent(R.id.digit9, buildButtonIntent(context, "9", widgetId));
		// Symbol keys come from string resources, so onReceive's literal check for "=" matches
		// only if R.string.equal holds that text.
		remoteViews.setOnClickPendingIntent(R.id.percent, buildButtonIntent(context, context.getResources().getString(R.string.percent), widgetId));
		// Dot
		remoteViews.setOnClickPendingIntent(R.id.dot, buildButtonIntent(context, context.getResources().getString(R.string.dot), widgetId));
		// Equals
		remoteViews.setOnClickPendingIntent(R.id.equal, buildButtonIntent(context, context.getResources().getString(R.string.equal), widgetId));
		// Operations
		remoteViews.setOnClickPendingIntent(R.id.plus, buildButtonIntent(context, context.getResources().getString(R.string.plus), widgetId));
		remoteViews.setOnClickPendingIntent(R.id.minus, buildButtonIntent(context, context.getResources().getString(R.string.minus), widgetId));
		remoteViews.setOnClickPendingIntent(R.id.mul, buildButtonIntent(context, context.getResources().getString(R.string.mul), widgetId));
		remoteViews.setOnClickPendingIntent(R.id.div, buildButtonIntent(context, context.getResources().getString(R.string.div), widgetId));
		// Del
		remoteViews.setOnClickPendingIntent(R.id.del, buildButtonIntent(context, "C", widgetId));
		// C and AC are literal keys that onReceive matches directly.
		remoteViews.setOnClickPendingIntent(R.id.delAll, buildButtonIntent(context, "AC", widgetId));
		// Home Button
		remoteViews.setOnClickPendingIntent(R.id.appHome, PendingIntent.getActivity(context, widgetId, new Intent(context, Calculator.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		appWidgetManager.updateAppWidget(widgetId, remoteViews);
	}

	public static PendingIntent buildButtonIntent(Context context, String key, int widgetId) {
		Intent intentClick = new Intent(context, WidgetProvider.class);
		intentClick.setAction("calc;" + key + ";" + widgetId);
		// Every button uses request code 0, but the action strings differ, and PendingIntent
		// matching compares actions, so each button keeps its own intent.
		return PendingIntent.getBroadcast(context, 0, intentClick, PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int appWidgetIdsLength = appWidgetIds.length;
		// Both maps are created once. An update rebinds only the given widgets and drops their
		// expressions; other widgets keep theirs.
		if (remoteViewsById == null) {
			displayTexts = new HashMap<String, String>();
			remoteViewsById = new HashMap<String, RemoteViews>();
		}
		for (int i = 0; i < appWidgetIdsLength; i++) {
			displayTexts.remove("" + appWidgetIds[i]);
			try {
				// Each widget is bound inside its own try, so one failure does not skip the rest.
				updateWidget(context, appWidgetManager, appWidgetIds[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
