package cn.velmeria.lmkit.utils;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * 【数据工具】 null-safe strings and conversions between collections.
 */
public final class DataUtils {

    private DataUtils() {
    }

    /** The string, or "" for null. */
    public static String ensureStrNonNull(String str) {
        return str == null ? "" : str;
    }

    /** str when it is not empty, else the fallback (never null). */
    public static String checkStr(String str, String fallback) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return ensureStrNonNull(fallback);
    }

    /** The values of the map, in its iteration order. */
    public static <K, V> List<V> mapToValueList(Map<K, V> map) {
        return map == null ? new ArrayList<V>() : new ArrayList<>(map.values());
    }

    /** The values of the sparse array, in key order. */
    public static <T> List<T> valueListAtSparseArray(SparseArray<T> array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.valueAt(i));
            }
        }
        return list;
    }

    /** Index of the first value equal to value (by equals), or -1. */
    public static <T> int indexOfSparseArrayValue(SparseArray<T> array, T value) {
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                if (Objects.equals(array.valueAt(i), value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Index of the first value equal to value (by equals), or -1. */
    public static <T> int indexOfSparseArrayValue(LongSparseArray<T> array, T value) {
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                if (Objects.equals(array.valueAt(i), value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Each item of the list mapped through the function, in order. */
    public static <T, R> List<R> convertListByItemValue(List<T> list, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                result.add(function.apply(item));
            }
        }
        return result;
    }

    /** True when both lists hold equal items in the same order (two nulls are equal). */
    public static boolean isListEqual(List<?> list1, List<?> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null || list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            if (!Objects.equals(list1.get(i), list2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** The last item, or null for a null or empty list. */
    public static <T> T getLastOfList(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static int[] toIntArray(List<Integer> list) {
        if (list == null) {
            return new int[0];
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            Integer value = list.get(i);
            result[i] = value == null ? 0 : value;
        }
        return result;
    }
}
