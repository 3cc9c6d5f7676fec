package helper.common.carloan.util;

/**
 * Loan data handed from the launcher to the car-loan screens.
 */
public class CarLoanData {
}
