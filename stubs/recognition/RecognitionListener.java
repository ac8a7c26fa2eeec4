// Stand-in for Microblink BlinkID's FirstSideRecognitionCallback: told when the first side of a card is read.
package recognition;

public interface RecognitionListener {
    void onFirstSideRecognitionFinished();
}
