/*
 * Dispatches encoding by barcode format. encode builds a format-specific Writer2 on each call and
 * passes it the same contents, format, size and hints, returning that writer's BitMatrix. A format
 * without a case raises IllegalArgumentException before any encoding starts, and a WriterException
 * thrown by the chosen writer propagates unchanged.
 */
package barcode;

import aztec.AztecWriter;

import qrcode2.BitMatrix;

import datamatrix.DataMatrixWriter;

import linear.CodabarWriter;
import linear.Code128Writer;
import linear.Code39Writer;
import linear.Code93Writer;
import linear.Ean13Writer;
import linear.Ean8Writer;
import linear.ItfWriter;
import linear.UpcAWriter;
import linear.UpcEWriter;

import pdf417.Pdf417Writer;

import qrcode.QrCodeWriter;

import java.util.Map;

/**
 * This is a factory class which finds the appropriate Writer subclass for the BarcodeFormat
 * requested and encodes the barcode with the supplied contents.
 *
 */
public final class BarcodeWriter implements Writer2 {

    @Override
    public BitMatrix encode(final String contents, final BarcodeFormat format, final int width,
                            final int height, final Map<BarcodeEncodeHint, ?> hints) throws WriterException {
        // A new writer is created on each call, so writer instances are never shared between
        // calls.
        Writer2 writer;
        // A null format throws NullPointerException at this switch, before the default branch can
        // run.
        switch (format) {
            case EAN_8: {
                writer = new Ean8Writer();
                break;
            }
            case UPC_E: {
                writer = new UpcEWriter();
                break;
            }
            case EAN_13: {
                writer = new Ean13Writer();
                break;
            }
            case UPC_A: {
                writer = new UpcAWriter();
                break;
            }
            case QR_CODE: {
                writer = new QrCodeWriter();
                break;
            }
            case CODE_39: {
                writer = new Code39Writer();
                break;
            }
            case CODE_93: {
                writer = new Code93Writer();
                break;
            }
            case CODE_128: {
                writer = new Code128Writer();
                break;
            }
            case ITF: {
                writer = new ItfWriter();
                break;
            }
            case PDF_417: {
                writer = new Pdf417Writer();
                break;
            }
            case CODABAR: {
                writer = new CodabarWriter();
                break;
            }
            case DATA_MATRIX: {
                writer = new DataMatrixWriter();
                break;
            }
            case AZTEC: {
                writer = new AztecWriter();
                break;
            }
            // Reached for any BarcodeFormat constant not listed above; the message names the
            // rejected format.
            default: {
                throw new IllegalArgumentException("No encoder available for format " + format);
            }
        }
        // Width, height and hints are forwarded unchanged; how they are read is up to the selected
        // writer.
        return writer.encode(contents, format, width, height, hints);
    }
}
