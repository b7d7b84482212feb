package ir;

import android.content.Context;
import android.hardware.ConsumerIrManager;

/**
 * The phone's infrared emitter (ConsumerIrManager, Context.CONSUMER_IR_SERVICE) as the IR remote
 * pages use it. The pages name its members in several ways; each alias below is one of those names.
 */
public class IrTransmitter {

    private final ConsumerIrManager irManager;

    private IrTransmitter(Context context) {
        irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }

    public static IrTransmitter getInstance(Context context) {
        return new IrTransmitter(context);
    }

    public static IrTransmitter create(Context context) {
        return getInstance(context);
    }

    public static IrTransmitter forContext(Context context) {
        return getInstance(context);
    }

    public static IrTransmitter from(Context context) {
        return getInstance(context);
    }

    /** False when the phone has no IR service or no emitter. */
    public boolean hasIrEmitter() {
        return irManager != null && irManager.hasIrEmitter();
    }

    public boolean isSupported() {
        return hasIrEmitter();
    }

    public boolean isAvailable() {
        return hasIrEmitter();
    }

    public boolean isIrSupported() {
        return hasIrEmitter();
    }

    public boolean hasTransmitter() {
        return hasIrEmitter();
    }

    public ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencies() {
        return irManager.getCarrierFrequencies();
    }

    public ConsumerIrManager.CarrierFrequencyRange[] getCarrierFrequencyRanges() {
        return getCarrierFrequencies();
    }

    public ConsumerIrManager.CarrierFrequencyRange[] getCarrierRanges() {
        return getCarrierFrequencies();
    }

    public ConsumerIrManager.CarrierFrequencyRange[] getFrequencyRanges() {
        return getCarrierFrequencies();
    }

    /** carrierHz in Hz, pattern in microseconds (on, off, on, ...). */
    public void transmit(int carrierHz, int[] pattern) {
        irManager.transmit(carrierHz, pattern);
    }

    public void transmitPattern(int carrierHz, int[] pattern) {
        transmit(carrierHz, pattern);
    }

    public void sendPattern(int carrierHz, int[] pattern) {
        transmit(carrierHz, pattern);
    }
}
