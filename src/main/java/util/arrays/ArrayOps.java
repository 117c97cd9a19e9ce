/*
 * Three separate int-array helpers: in-place replacement of values below 11 with 100, an exclusive
 * prefix sum, and a plain total.
 */
package util.arrays;

public class ArrayOps {
    public void raiseSmallValues(int[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] < 11) {
                arr[i] = 100;
            }
        }
    }

    public int[] prefixSums(int[] input) {
        int[] result = new int[input.length];
        int sum = 0;
        for (int i = 0; i < input.length; i++) {
            // Exclusive: each slot gets the sum before its own element, e.g. {3, 1, 4} gives {0,
            // 3, 4}.
            result[i] = sum;
            sum += input[i];
        }
        return result;
    }

    public int sum(int[] nums) {
        int total = 0;
        int i = 0;
        while (i < nums.length) {
            total += nums[i];
            i++;
        }
        return total;
    }
}
