package app.quote.ui2;

import android.graphics.Paint;

import app.types.QuoteField;

/**
 * Lookup tables from enum ordinals to small case numbers. An entry left at 0 means that constant
 * has no case of its own.
 */
public abstract class AlignSwitchMaps
{
	/**
	 * Sized from the platform enum when the class loads. RIGHT maps to 1, CENTER to 2, and LEFT
	 * stays 0.
	 */
	public static final int[] $SwitchMap$android$graphics$Paint$Align = new int[Paint.Align.values().length];
	public static final int[] $SwitchMap$app$data$StockInfoField;

	static
	{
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
			$SwitchMap$app$data$StockInfoField[207] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[222] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[229] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[399] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[134] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			QuoteField field = QuoteField.None;
			$SwitchMap$app$data$StockInfoField[136] = 6;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
