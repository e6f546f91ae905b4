/*
 * Checks the accumulator value named by the cursor's current argument. When the value is
 * non-positive, empty or null, it moves the cursor's target past this step to position plus step.
 * It returns 1 for the four known value types and 2 for any other type.
 */
package app.shop;

import android.text.TextUtils;
import android.util.Log;

public final class ResultValidator extends BaseValidator {
  
  @Override
  public final int validate(Object arg)
  {
    super.validate(arg);
    // For example, position 10 and step 3 give a target of 13 when the check fails; when it
    // passes, target is left as it was.
    int addOffset = cursor.getStep();
    Accumulator t = getAccumulator(cursor.getArg());
    String str;
    // An empty or non-positive value moves the target past this step
    switch (t.type)
    {
      case 1:
        int bInt = (1 == t.type) ? ((IntValue)t.value).number : 0;
        if (bInt <= 0)
        {
          cursor.target = (cursor.position + addOffset);
        }
        break;
      case 2:
        float bFloat = (2 == t.type) ? ((FloatValue)t.value).floatVal : 0.0F;
        if (bFloat <= 0.0F)
        {
          cursor.target = (cursor.position + addOffset);
        }
        break;
      case 3:
        str = (3 == t.type) ? ((StringValue)t.value).text : null;
        if (TextUtils.isEmpty(str))
        {
          cursor.target = (cursor.position + addOffset);
        }
        break;
      case 4:
        Object obj = (4 == t.type) ? ((ObjectValue)t.value).ref : null;
        if (obj == null)
        {
          cursor.target = (cursor.position + addOffset);
        }
        break;
      // Unknown types are logged and return 2 without changing target.
      default:
        Log.e("JmpcExecutor_TMTEST", "type invalidate:" + t);
        return 2;
    }
    return 1;
  }
}
