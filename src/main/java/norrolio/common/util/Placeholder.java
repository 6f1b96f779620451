/*
 * Empty package-private class with no members or behavior.
 */
package norrolio.common.util;

class Placeholder {

}
