/*
 * Interprets a byte-coded expression against an object. evaluate walks the shared cursor over the
 * context's byte range, treating each byte as an index into operators and calling that operator's
 * begin and then apply. It keeps going only while apply returns 1 and bytes remain, and it returns
 * true only if the last status was 1.
 */
package app.shop;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ExprEngine  
{
	// an operator's index in this list is its opcode in the byte stream
	public List<ExprOperator> operators = new ArrayList<ExprOperator>();
	public ExprState state = new ExprState();		
	
	private int operatorCount;
	
	public ExprEngine()
	{

		operators.add(new Opcode0Operator());
		operators.add(new ArithmeticSubtractOperator());
		operators.add(new Opcode2Operator());
		operators.add(new DivideExecutor());
		operators.add(new Opcode4Operator());
		operators.add(new Opcode5Operator());
		operators.add(new Opcode6Operator());
		operators.add(new Opcode7Operator());
		operators.add(new Opcode8Operator());
		operators.add(new Opcode9Operator());
		operators.add(new Opcode10Operator());
		operators.add(new Opcode11Operator());
		operators.add(new Opcode12Operator());
		operators.add(new Opcode13Operator());
		operators.add(new ComparisonEvaluator());
		operators.add(new Opcode15Operator());
		operators.add(new ExpressionConcat());
		operators.add(new Opcode17Operator());
		operators.add(new ScaleOperation());
		operators.add(new DivisionExecutor());
		operators.add(new Opcode20Operator());
		operators.add(new ItemCountUpdater());
		operators.add(new ResultValidator());
		operators.add(new Opcode23Operator());
		operators.add(new Opcode24Operator());
		operators.add(new Opcode25Operator());
			
		// evaluate checks opcodes against this cached count, so any operator added to the list
		// after construction would be refused.
		operatorCount = operators.size();
	}
	
	public final void reset()
	{	
		for(ExprOperator op : operators)
			op.init(state);
	}
	
	public final boolean evaluate(Object obj, ExprContext context) 
	{	
		boolean ret = false;
		ExprCursor cur = state.cursor;

		if(context != null) 
		{
			cur.context = context;
			cur.begin = cur.context.start;
			cur.position = cur.begin;

			byte code;
			// Starting at 2 means a bad first opcode gives false.
			int result = 2; 

			do {
				code = cur.nextByte();
				// A byte of 128 or more reads as negative here and also stops the loop; result
				// keeps the previous operator's status.
				if (code < 0 || code >= operatorCount) {
					Log.e("ExprEngine_TMTEST",
							"operator code error:" + String.valueOf((int) code));
					break;
				}

				ExprOperator operator = operators.get(code);
				operator.begin();
				result = operator.apply(obj);
			} while (1 == result && cur.position != cur.context.end);

			ret = (1 == result);
		}

		return ret;
	}
	
}
