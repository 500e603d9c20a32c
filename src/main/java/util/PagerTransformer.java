/*
 * Subclass of BaseTransformer that adds nothing, so it behaves exactly like it.
 */
package util;

public class PagerTransformer extends BaseTransformer {
}
