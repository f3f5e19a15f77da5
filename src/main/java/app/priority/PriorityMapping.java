/*
 * Two-way lookup between Priority constants and small integers: DEFAULT is 0, VERY_LOW is 1 and
 * HIGHEST is 2, all set in a static initializer. The reverse SparseArray is built from the forward
 * map, so the two tables hold the same pairs.
 */
package app.priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class PriorityMapping {

  private static SparseArray<Priority> priorityByValue = new SparseArray<>();
  private static HashMap<Priority, Integer> valueByPriority = new HashMap<>();

  static {
    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);

    // Builds the reverse table from the forward map, so a mapping only has to be added in one
    // place.
    for (Priority priority : valueByPriority.keySet()) {
      int value = valueByPriority.get(priority);
      priorityByValue.append(value, priority);
    }
  }

  /**
   * Maps from an int
   * @param priorityValue The priority as an int
   * @return A Priority
   */
  @NonNull
  public static Priority fromValue(int priorityValue) {
    Priority priority = priorityByValue.get(priorityValue);
    // Any integer outside 0 to 2, for example 3, has no entry and is rejected.
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + priorityValue);
    }
    return priority;
  }

  public static int toValue(@NonNull Priority priority) {
    Integer priorityAsInt = valueByPriority.get(priority);
    // Only reached for a Priority constant that the static block does not list.
    if (priorityAsInt == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }
    return priorityAsInt;
  }
}
