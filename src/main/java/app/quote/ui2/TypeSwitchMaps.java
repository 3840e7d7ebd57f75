/*
 * Static lookup tables filled once at class load: one maps Paint.Align ordinals to case numbers,
 * the other maps fixed QuoteField ordinal positions to case numbers 1 to 11. Java zero-fills int
 * arrays, so any position not set here reads 0.
 */
package app.quote.ui2;

import android.graphics.Paint;

import app.types.QuoteField;

public abstract class TypeSwitchMaps
{
	/**
	 * Sized by the Align constant count; LEFT is never set and stays 0, RIGHT maps to 1 and CENTER
	 * to 2.
	 */
	public static final int[] $SwitchMap$android$graphics$Paint$Align = new int[Paint.Align.values().length];
	/**
	 * Final but assigned in the static block, after the Align entries, since its size depends on
	 * QuoteField.values().
	 */
	public static final int[] $SwitchMap$app$data$StockInfoField;

	static
	{
		// Each store sits in its own try so that a missing enum constant, reported as
		// NoSuchFieldError, skips only that entry.
		try
		{
			$SwitchMap$android$graphics$Paint$Align[Paint.Align.RIGHT.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			$SwitchMap$android$graphics$Paint$Align[Paint.Align.CENTER.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}

		// field entries are indexed by the ordinal of the constant
		$SwitchMap$app$data$StockInfoField = new int[QuoteField.values().length];
		// Each fixed position must stay below the number of QuoteField constants. Only
		// NoSuchFieldError is caught, so an index out of range makes class loading fail.
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[200] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[241] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[242] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[246] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[228] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[256] = 6;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[250] = 7;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[368] = 8;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[367] = 9;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			// Position 207 also appears in AlignSwitchMaps with case 1; each table keeps its own
			// numbering.
			$SwitchMap$app$data$StockInfoField[207] = 10;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[133] = 11;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
