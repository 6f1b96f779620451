package norrolio.common.util;

/**
 * Outer class that TrustAllManager is built against (it keeps this as its delegate); no caller
 * uses anything more of it.
 */
class TrustAllSslSetup {

}
