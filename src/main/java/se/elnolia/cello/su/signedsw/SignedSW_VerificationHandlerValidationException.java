package se.elnolia.cello.su.signedsw;

/**
 * 
 *  SignedSW_VerificationHandlerValidationException is a specialized SignedSW_VerificationHandlerException that is used for exceptions telling that validation of Signed Software has been done and failed or detected any errors.
 */
public class SignedSW_VerificationHandlerValidationException extends SignedSW_VerificationHandlerException {


        /**
         * The reason text describes the errors found by a validation that did run.
         */
        public SignedSW_VerificationHandlerValidationException( String reason ) {
                super( reason );
        }

}
