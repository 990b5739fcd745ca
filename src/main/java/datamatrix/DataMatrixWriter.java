package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

/**
 * This object renders a Data Matrix code as a BitMatrix 2D array of greyscale values.
 */
public final class DataMatrixWriter implements Writer {

  /**
   * Scales the matrix up to the requested dimensions and centres it, leaving a white border
   * where the requested size exceeds the scaled matrix. If the requested size is smaller than
   * the matrix, the matrix is returned unscaled and without padding.
   *
   * @param matrix input matrix to be scaled up
   * @param reqWidth the requested output matrix width
   * @param reqHeight the requested output matrix height
   *
   * @return the scaled up matrix
   */
  private static BitMatrix renderResult(ByteMatrix matrix, int reqWidth, int reqHeight) {
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    // Clamping to the matrix size keeps multiple at least 1, and a request of 0 yields the
    // unscaled matrix.
    int outputWidth = Math.max(reqWidth, matrixWidth);
    int outputHeight = Math.max(reqHeight, matrixHeight);

    // Example: a 12x12 matrix at 100x80 gives multiple min(8, 6) = 6 and a 72x72 code, padded (100
    // - 72) / 2 = 14 on the left and (80 - 72) / 2 = 4 on top.
    int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

    BitMatrix output;

    // remove padding if requested width and height are too small
    if (reqHeight < matrixHeight || reqWidth < matrixWidth) {
      // If either side is too small, the padding on both sides is dropped. multiple is already 1
      // here, because that side's output size equals the matrix size.
      leftPadding = 0;
      topPadding = 0;
      output = new BitMatrix(matrixWidth, matrixHeight);
    } else {
      output = new BitMatrix(reqWidth, reqHeight);
    }

    output.clear();
    int inputY = 0;
    // The loops are bounded by the input indices, while the output coordinates advance by multiple
    // per module.
    for (int outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      int inputX = 0;
      for (int outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
        if (matrix.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  // Lays the placed data out into the symbol, adding the alignment patterns around each data region.
  private static BitMatrix placeModules(DefaultPlacement placement, SymbolInfo symbolInfo, int reqWidth, int reqHeight) {
    int dataRegionSizeRows = symbolInfo.getSymbolDataHeight();
    int dataRegionSizeColumns = symbolInfo.getSymbolDataWidth();

    int sizeDataRegionRow = symbolInfo.getSymbolWidth();
    int sizeDataRegionColumn = symbolInfo.getSymbolHeight();

    // Example: a 20x20 data area in 10x10 regions gains two border rows and two border columns per
    // region, giving 24x24. This must equal the symbol width and height, or the writes run past
    // the matrix.
    ByteMatrix bitMatrixWithQuietZone = new ByteMatrix(sizeDataRegionRow, sizeDataRegionColumn);

    // These are write cursors into the symbol, not its dimensions.
    int matrixWidth = 0;
    int matrixHeight = 0;
    // Each band of symbolInfo.matrixHeight data rows gets a row above it with the even columns set
    // and a fully set row below it. Within a row, each block of symbolInfo.matrixWidth columns is
    // preceded by a set module and followed by one that is set only on even data rows.
    for (int dataRegionRow = 0; dataRegionRow < dataRegionSizeRows; dataRegionRow++) {
      if (dataRegionRow % symbolInfo.matrixHeight == 0) {
        matrixWidth = 0;
        for (int dataRegionColumn = 0; dataRegionColumn < sizeDataRegionRow; dataRegionColumn++) {
          bitMatrixWithQuietZone.set(matrixWidth, matrixHeight, dataRegionColumn % 2 == 0);
          matrixWidth++;
        }
        matrixHeight++;
      }
      matrixWidth = 0;
      for (int dataRegionColumn = 0; dataRegionColumn < dataRegionSizeColumns; dataRegionColumn++) {
        if (dataRegionColumn % symbolInfo.matrixWidth == 0) {
          bitMatrixWithQuietZone.set(matrixWidth, matrixHeight, true);
          matrixWidth++;
        }
        bitMatrixWithQuietZone.set(matrixWidth, matrixHeight, placement.getBit(dataRegionColumn, dataRegionRow));
        matrixWidth++;
        if (dataRegionColumn % symbolInfo.matrixWidth == (symbolInfo.matrixWidth - 1)) {
          bitMatrixWithQuietZone.set(matrixWidth, matrixHeight, dataRegionRow % 2 == 0);
          matrixWidth++;
        }
      }
      matrixHeight++;
      if (dataRegionRow % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
        matrixWidth = 0;
        for (int dataRegionColumn = 0; dataRegionColumn < sizeDataRegionRow; dataRegionColumn++) {
          bitMatrixWithQuietZone.set(matrixWidth, matrixHeight, true);
          matrixWidth++;
        }
        matrixHeight++;
      }
    }
    return renderResult(bitMatrixWithQuietZone, reqWidth, reqHeight);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int reqWidth, int reqHeight) {
    return encode(contents, format, reqWidth, reqHeight, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format,
                          int reqWidth, int reqHeight, Map<EncodeHintType,?> hints) {

    // A null contents throws NullPointerException here, before any other check.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is allowed and means render at the symbol's natural size.
    if (reqWidth < 0 || reqHeight < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + reqWidth + 'x' + reqHeight);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    if (hints != null) {
      // Hint values are cast without a check, so a value of another type throws
      // ClassCastException.
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    // This must follow high-level encoding, because the symbol is chosen from the encoded length.
    // The final true makes lookup throw rather than return null when no symbol fits.
    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    //3. step: Module placement in Matrix
    DefaultPlacement placement =
        new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    // Placement fills only the data area; placeModules adds the region borders afterwards.
    placement.place();

    //4. step: low-level encoding
    return placeModules(placement, symbolInfo, reqWidth, reqHeight);
  }

}
