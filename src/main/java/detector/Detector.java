package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * 검출기 클래스입니다.
 * <p>
 * <p>비트행렬에서 코드의 코너점들을 찾아 모듈격자를 샘플링합니다.</p>
 */
public final class Detector {

  /**
   * Pixels are read from this matrix while counting transitions, and its size bounds every
   * computed corner.
   */
  private final BitMatrix image;
  private final WhiteRectangleDetector rectangleDetector;

  /**
   * Detector 개체를 생성합니다.
   *
   * @param image 이미지 비트행렬
   * @throws NotFoundException 코너 검출기를 만들 수 없을 때
   */
  public Detector(BitMatrix image) throws NotFoundException {
    this.image = image;
    // Building the rectangle detector can throw NotFoundException, so a Detector only exists for
    // images it accepts.
    rectangleDetector = new WhiteRectangleDetector(image);
  }

  /**
   * 4번째 점을 찾습니다.
   *
   * @param cornerPoints 코드의 코너점들의 배렬
   * @return 4 번째 코너점의 좌표, 이미지 안에 후보가 없으면 null
   */
  private ResultPoint calculateFourthCorner(ResultPoint[] cornerPoints) {
    // Estimates a new corner D by stepping one module from the old D, parallel to B-C or to B-A.
    ResultPoint pointA = cornerPoints[0],
        pointB = cornerPoints[1],
        pointC = cornerPoints[2],
        pointD = cornerPoints[3];

    ResultPoint candidate1, candidate2, toTest;
    int t1 = countTransitions(pointA, pointD);
    int t2 = countTransitions(pointB, pointD);
    // The probes sit just off A and C toward B, at 1/(4(t+1)+1) of the edge, so the scans to D
    // cross modules. Example: t2 = 4 gives 20 divisions, a step of 1/21 of A-B.
    toTest = pointAlongLine(pointA, pointB, 4 * (t2 + 1));
    ResultPoint toTest2 = pointAlongLine(pointC, pointB, 4 * (t1 + 1));

    int t4 = countTransitions(toTest, pointD);
    int t5 = countTransitions(toTest2, pointD);

    // One module step is the side vector divided by the module count. Example: t4 = 9 gives a step
    // of (C - B) / 10.
    candidate1 = new ResultPoint(pointD.getX() + (pointC.getX() - pointB.getX()) / (t4 + 1),
        pointD.getY() + (pointC.getY() - pointB.getY()) / (t4 + 1));
    candidate2 = new ResultPoint(pointD.getX() + (pointA.getX() - pointB.getX()) / (t5 + 1),
        pointD.getY() + (pointA.getY() - pointB.getY()) / (t5 + 1));
    // Only a candidate inside the image can be returned; if neither is inside, the result is null
    // and detect() throws NotFoundException.
    if (!isInside(candidate1)) {
      if (isInside(candidate2)) {
        return candidate2;
      }
      // 내부에 존재하지 않습니다. 문제가 생겼습니다.
      return null;
    } else {
      if (!isInside(candidate2)) {
        return candidate1;
      }
    }

    // When both candidates are inside, the one whose scans from the probes cross more modules
    // wins, and ties go to candidate2.
    int sumc1 = countTransitions(toTest, candidate1) + countTransitions(toTest2, candidate1);
    int sumc2 = countTransitions(toTest, candidate2) + countTransitions(toTest2, candidate2);

    if (sumc1 > sumc2) {
      return candidate1;
    } else {
      return candidate2;
    }
  }

  /**
   * 코너점 4개를 색전이 개수가 가장 적은 변이 앞에 오도록 재배렬합니다.
   *
   * @param cornerPoints 코드의 코너점들의 배렬
   * @return 코너점 배렬
   */
  private ResultPoint[] orderCorners(ResultPoint[] cornerPoints) {
    // Works on the ring A-B-D-C and rotates it so the side with the fewest transitions lands at
    // indices 1 and 2. On a tie the earlier side wins, checked in the order A-B, B-D, D-C, C-A.
    ResultPoint pointA = cornerPoints[0],
        pointB = cornerPoints[1],
        pointD = cornerPoints[3],
        pointC = cornerPoints[2];

    int t1, t2, t3, t4;
    t1 = countTransitions(pointC, pointA);
    t2 = countTransitions(pointA, pointB);
    t3 = countTransitions(pointB, pointD);
    t4 = countTransitions(pointD, pointC);

    ResultPoint minimal = pointC,
        maximal = pointA;

    ResultPoint[] cornerPoints2 = {minimal, maximal, pointB, pointD};
    if (t2 > t3) {
      minimal = pointA;
      maximal = pointB;
      cornerPoints2[0] = minimal;
      cornerPoints2[1] = maximal;
      cornerPoints2[2] = pointD;
      cornerPoints2[3] = pointC;
      t2 = t3;
    }
    if (t2 > t4) {
      minimal = pointB;
      maximal = pointD;
      cornerPoints2[0] = minimal;
      cornerPoints2[1] = maximal;
      cornerPoints2[2] = pointC;
      cornerPoints2[3] = pointA;
      t2 = t4;
    }
    if (t2 > t1) {
      minimal = pointD;
      maximal = pointC;
      cornerPoints2[0] = minimal;
      cornerPoints2[1] = maximal;
      cornerPoints2[2] = pointA;
      cornerPoints2[3] = pointB;
    }
    return cornerPoints2;
  }

  /**
   * 변 B-C 위의 두 점에서 A, D 까지의 색전이 개수를 비교하여 코너점들의 순서를 정합니다.
   * return 순서 {cornerA, cornerB, cornerC, cornerD} 이다.
   *
   * @param cornerPoints 코너점들의 배렬
   * @return 정렬된 코너점들의 배렬
   */
  private ResultPoint[] sortCorners(ResultPoint[] cornerPoints) {
    // Expects the fewest-transition side at B-C, as orderCorners leaves it. The input array is
    // rewritten in place and also returned.
    ResultPoint pointA = cornerPoints[0],
        pointB = cornerPoints[1],
        pointC = cornerPoints[2],
        pointD = cornerPoints[3];
    int t1 = countTransitions(pointA, pointD);
    int consideredSide = 4 * (t1 + 1);
    ResultPoint sidePointB = pointAlongLine(pointB, pointC, consideredSide),
        sidePointC = pointAlongLine(pointC, pointB, consideredSide);
    int t2 = countTransitions(sidePointB, pointA),
        t3 = countTransitions(sidePointC, pointD);

    // The order is kept when the point near B crosses fewer modules toward A than the point near C
    // does toward D. Otherwise it rotates by one.
    if (t2 < t3) {
      cornerPoints[0] = pointA;
      cornerPoints[1] = pointB;
      cornerPoints[2] = pointC;
      cornerPoints[3] = pointD;
    } else {
      cornerPoints[0] = pointB;
      cornerPoints[1] = pointC;
      cornerPoints[2] = pointD;
      cornerPoints[3] = pointA;
    }
    return cornerPoints;
  }

  /**
   * 어떤 점이 이미지경계 안에 존재하는가를 검사합니다.
   *
   * @param toTest 검사되는 점
   * @return true - 경계내부, False - 경계외부
   */
  private boolean isInside(ResultPoint toTest) {
    // Used to reject a computed fourth corner that falls off the image.
    return toTest.getX() >= 0 && toTest.getX() < image.getWidth() && toTest.getY() > 0 && toTest.getY() < image.getHeight();
  }

  /**
   * 해당한 점을 기준점에서 멀어지는 방향으로 x, y 각각 1만큼 옮깁니다.
   *
   * @param toTest 해당한 점
   * @param referenceX 기준 x 좌표값
   * @param referenceY 기준 y 좌표값
   * @return 조절된 점
   */
  private ResultPoint offsetOutward(ResultPoint toTest, float referenceX, float referenceY) {
    // A coordinate equal to the reference moves by +1. Moving every corner away from the centroid
    // puts it just outside the code edge.
    float newX, newY, testX, testY;
    testX = toTest.getX();
    testY = toTest.getY();
    if (testX < referenceX) {
      newX = testX - 1;
    } else {
      newX = testX + 1;
    }

    if (testY < referenceY) {
      newY = testY - 1;
    } else {
      newY = testY + 1;
    }
    return new ResultPoint(newX, newY);
  }

  /**
   * 4개 점을 꼭지점으로 가지는 모듈을 샘플링합니다.
   *
   * @param image 비트행렬 이미지
   * @param pointA cornerA
   * @param pointB cornerB
   * @param pointC cornerC
   * @param pointD cornerD
   * @param dimensionX 변 x 축에 있는 모듈들의 개수
   * @param dimensionY 변 y 축에 있는 모듈들의 개수
   * @return 원본샘플링모듈
   */
  private static BitMatrix sampleGrid(BitMatrix image,
      ResultPoint pointA, ResultPoint pointB, ResultPoint pointC, ResultPoint pointD,
      int dimensionX, int dimensionY) throws NotFoundException {
    GridSampler gridSampler = GridSampler.getInstance();

    // Module centres run from 0.5 to dimension - 0.5. Example: dimensionX = 10 maps D and C to x =
    // 9.5.
    float dimMinusThree = (float) dimensionY - 0.5f;
    float dimMinusThree2 = (float) dimensionX - 0.5f;
    // Corner A maps to the first module, D to the end of the first row, C to the last module and B
    // to the start of the last row.
    return gridSampler.sampleGrid(
        image, dimensionX, dimensionY,
        0.5f,          // p1ToX
        0.5f,          // p1ToY
        dimMinusThree2, // p2ToX
        0.5f,          // p2ToY
        dimMinusThree2, // p3ToX
        dimMinusThree,  // p3ToY
        0.5f,          // p4ToX
        dimMinusThree,  // p4ToY
        pointA.getX(),  // p1FromX
        pointA.getY(),  // p1FromY
        pointD.getX(),  // p2FromX
        pointD.getY(),  // p2FromY
        pointC.getX(),  // p3FromX
        pointC.getY(),  // p3FromY
        pointB.getX(),  // p4FromX
        pointB.getY()   // p4FromY
    );
  }

  /**
   * 선분 위에서 시작점으로부터 선분 길이의 1/(divisions+1) 만큼 떨어진 점을 계산한다.
   *
   * @param pointA 선분의 시작점
   * @param pointB 선분의 끝점
   * @param divisions 분할 개수
   * @return 계산된 점의 좌표
   */
  private ResultPoint pointAlongLine(ResultPoint pointA, ResultPoint pointB, int divisions) {
    // The division is in float. divisions = 0 gives the midpoint. Example: A = (0,0), B = (21,42)
    // and divisions = 20 give (1,2).
    float offsetX = (pointB.getX() - pointA.getX()) / (divisions + 1),
        offsetY = (pointB.getY() - pointA.getY()) / (divisions + 1),
        addX = pointA.getX(),
        addY = pointA.getY();
    float newX = addX + offsetX,
        newY = addY + offsetY;
    return new ResultPoint(newX, newY);
  }

  /**
   * 코너점들을 바깥으로 옮긴 뒤 모듈격자에 맞도록 조절합니다.
   *
   * @param cornerPoints 순서화된 코너점
   * @return 조절된 코너점들의 배렬
   */
  private ResultPoint[] calculateModuleCorners(ResultPoint[] cornerPoints) {
    ResultPoint pointA = cornerPoints[0],
        pointB = cornerPoints[1],
        pointC = cornerPoints[2],
        pointD = cornerPoints[3];
    // First estimates are taken along the edges. They only set how far inward the probe points go
    // before the counts are taken again.
    int numberOfCols = countTransitions(pointA, pointD) + 1;
    int numberOfRows = countTransitions(pointC, pointD) + 1;
    final int refintTopN = numberOfRows,
        refineBottomN = numberOfCols;

    ResultPoint topCorner = pointAlongLine(pointA, pointB, 4 * refintTopN),
        bottomCorner = pointAlongLine(pointC, pointB, 4 * refineBottomN);
    numberOfRows = countTransitions(topCorner, pointD) + 1;
    numberOfCols = countTransitions(bottomCorner, pointD) + 1;

    // Odd counts are rounded up to even. Example: 15 becomes 16, while 14 stays 14.
    if ((numberOfRows & 1) == 1) {
      numberOfRows += 1;
    }
    if ((numberOfCols & 1) == 1) {
      numberOfCols += 1;
    }

    // The centroid of the four corners is the reference for offsetOutward.
    float cX = (pointA.getX() + pointB.getX() + pointC.getX() + pointD.getX()) / 4,
        cY = (pointA.getY() + pointB.getY() + pointC.getY() + pointD.getY()) / 4;

    ResultPoint rA = offsetOutward(pointA, cX, cY),
        rB = offsetOutward(pointB, cX, cY),
        rC = offsetOutward(pointC, cX, cY),
        rD = offsetOutward(pointD, cX, cY);

    // Each outward corner is pulled in along two edges by 1/(4n+1) of the edge. Example: 10
    // modules gives topN = 40, a step of 1/41 of the edge, about a quarter module.
    final int topN = numberOfCols * 4,
        bottomN = numberOfRows * 4;
    topCorner = pointAlongLine(rA, rB, topN);
    bottomCorner = pointAlongLine(rB, rA, topN);
    ResultPoint rightCorner = pointAlongLine(rC, rD, topN),
        resLeftCorner = pointAlongLine(rD, rC, topN);
    return new ResultPoint[] {
        pointAlongLine(topCorner, rD, bottomN), // A'
        pointAlongLine(bottomCorner, rC, bottomN), // B'
        pointAlongLine(rightCorner, rB, bottomN), // C'
        pointAlongLine(resLeftCorner, rA, bottomN) // D'
    };
  }

  /**
   * 두 점 사이의 선분을 따라 흑백이 바뀌는 횟수를 계산합니다.
   *
   * @param from 선분의 시작점
   * @param to 선분의 끝점
   * @return 색이 바뀐 횟수
   */
  private int countTransitions(ResultPoint from, ResultPoint to) {
    // Bresenham walk with coordinates truncated to int. Both ends are read from the image, so they
    // need to lie within it.
    int fromX = (int) from.getX();
    int fromY = (int) from.getY();
    int toX = (int) to.getX();
    int toY = (int) to.getY();
    // Swapping the axes of steep lines makes x the major axis, so each step reads exactly one
    // pixel.
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    if (steep) {
      int temp = fromX;
      fromX = fromY;
      fromY = temp;
      temp = toX;
      toX = toY;
      toY = temp;
    }

    int dx = Math.abs(toX - fromX);
    int dy = Math.abs(toY - fromY);
    int error = -dx / 2;
    int xstep = fromX < toX ? 1 : -1;
    int ystep = fromY < toY ? 1 : -1;

    int transitions = 0;
    // The colour of the start pixel is the reference. The end pixel is never read, and equal
    // endpoints give 0.
    boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);

    int x = fromX,
        y = fromY;
    while (x != toX) {
      boolean isBlack = image.get(steep ? y : x, steep ? x : y);

      if (isBlack != inBlack) { // 현재의 값이 앞 점의 색과 다른경우
        transitions++;
        inBlack = isBlack;
      }

      error += dy;
      if (error > 0) {
        // Stops early once the minor axis has reached its target and would step past it.
        if (y == toY) {
          return transitions;
        }
        y += ystep;
        error -= dx;
      }
      x += xstep;
    }

    return transitions;
  }

  /**
   * 코드를 검출합니다.
   *
   * @return 현재의 감지결과
   * @throws NotFoundException 만일 코드를 찾지 못했을 때
   */
  public DetectorResult detect() throws NotFoundException {
    // The rectangle detector throws NotFoundException when it finds no rectangle.
    ResultPoint[] points = rectangleDetector.detect(); // 코너들의 배렬을 얻습니다.

    // 코너들의 순서를 정하기 위해 정렬합니다.
    points = sortCorners(orderCorners(points));

    // Only the corner at index 3 is replaced. An estimate that is not inside the image ends
    // detection.
    ResultPoint fourthCorner = calculateFourthCorner(points); // 4번째 코너를 계산합니다.
    if (fourthCorner != null) {
      points[3] = fourthCorner;
    } else {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint[] moduleCorners = calculateModuleCorners(points); // 모듈코너를 구합니다.
    ResultPoint zzTopLeft  = moduleCorners[0],
                zzTopRight = moduleCorners[1],
                zzBotRight = moduleCorners[2],
                zzBotLeft  = moduleCorners[3];

    // The module count on each axis is the transition count + 1, rounded up to even. dimensionTop
    // is then reused for the second axis.
    int dimensionTop = countTransitions(zzTopLeft, zzBotLeft);
    int dimensionRight = countTransitions(zzBotRight, zzBotLeft);
    dimensionTop += 1;
    dimensionRight += 1;

    // [참고] 두 방향 모듈개수의 비가 7:4 보다 작으면 큰 쪽으로 맞추어 정사각형으로 봅니다.

    int dimension = ((dimensionTop & 1) == 1) ? dimensionTop + 1 : dimensionTop;
    dimensionTop = ((dimensionRight & 1) == 1) ? dimensionRight + 1 : dimensionRight;
    // Example: 14 and 20 both become 20. With 14 and 26, 4*26 = 104 is not below 98, so the grid
    // stays 14 by 26.
    if (4 * dimension < 7 * dimensionTop && 4 * dimensionTop < 7 * dimension) {
      dimension = Math.max(dimension, dimensionTop);
      dimensionTop = dimension;
    }

    // 원본영상을 샘플링
    BitMatrix bits = sampleGrid(
        image, zzTopLeft, zzTopRight, zzBotRight, zzBotLeft, dimension, dimensionTop);

    // The result carries the adjusted module corners, not the raw rectangle corners.
    return new DetectorResult(bits, new ResultPoint[] { zzTopLeft, zzTopRight, zzBotRight, zzBotLeft });
  }

}
