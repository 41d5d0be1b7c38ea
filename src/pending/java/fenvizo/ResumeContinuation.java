package fenvizo;

// Coroutine continuation for FenviZoViewModel.onEligibilityChecked
public final class ResumeContinuation extends a40.c_2 {
    public Object result;
    public int label;
    public final FenviZoViewModel owner;
    public FenviZoViewModel viewModel;

    public ResumeContinuation(FenviZoViewModel owner, y30.a_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks resumption; the static method is re-entered with a null argument and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return FenviZoViewModel.onEligibilityChecked(owner, null, this);
    }
}
