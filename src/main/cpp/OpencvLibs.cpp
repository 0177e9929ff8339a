// libOpencvLibs: card recognition for pt.ixvilix.cardscanner.OpencvNativeClass.
//
// A card is described by OpenCV's HOG on the card warped upright to 64x88 pixels (grey), scaled
// to unit length, so the product of two descriptors is their cosine similarity.
//
// bigar.bigar (little-endian): "BIGR", int32 version (1), int32 total, int32 hogs, then for each
// of the total reference cards: int32 card id (DATA.ID) and hogs float32 values (its descriptor).
//
// Frames arrive as RGBA Mats in the sensor's landscape orientation: the upright picture is the
// frame turned 90 degrees clockwise, or anticlockwise when flip is 1 (a sensor mounted at 270).
#include <jni.h>
#include <opencv2/core.hpp>
#include <opencv2/imgproc.hpp>
#include <opencv2/objdetect.hpp>
#include <algorithm>
#include <cmath>
#include <cstdint>
#include <cstring>
#include <fstream>
#include <vector>

namespace {

const int CARD_WIDTH = 64;
const int CARD_HEIGHT = 88;
// The best reference must be at least this similar to the frame's card.
const float MIN_SIMILARITY = 0.6f;

std::vector<int32_t> cardIds;
std::vector<float> references;
int hogSize = 0;
std::vector<float> lastDescriptor;

cv::HOGDescriptor &hog() {
    static cv::HOGDescriptor descriptor(cv::Size(CARD_WIDTH, CARD_HEIGHT), cv::Size(16, 16), cv::Size(8, 8),
                                        cv::Size(8, 8), 9);
    return descriptor;
}

int descriptorSize() {
    return hogSize > 0 ? hogSize : (int) hog().getDescriptorSize();
}

// Turns the landscape frame so the card stands upright.
cv::Mat upright(const cv::Mat &frame, int flip) {
    cv::Mat turned;
    cv::rotate(frame, turned, flip == 1 ? cv::ROTATE_90_COUNTERCLOCKWISE : cv::ROTATE_90_CLOCKWISE);
    return turned;
}

cv::Mat grey(const cv::Mat &image) {
    cv::Mat out;
    if (image.channels() == 4) {
        cv::cvtColor(image, out, cv::COLOR_RGBA2GRAY);
    } else if (image.channels() == 3) {
        cv::cvtColor(image, out, cv::COLOR_RGB2GRAY);
    } else {
        out = image.clone();
    }
    return out;
}

// The descriptor of an upright card picture, unit length.
std::vector<float> describe(const cv::Mat &card) {
    cv::Mat small;
    cv::resize(grey(card), small, cv::Size(CARD_WIDTH, CARD_HEIGHT), 0, 0, cv::INTER_AREA);
    std::vector<float> values;
    hog().compute(small, values);
    double norm = 0;
    for (float v : values) norm += (double) v * v;
    norm = std::sqrt(norm);
    if (norm > 0) {
        for (float &v : values) v = (float) (v / norm);
    }
    return values;
}

// Finds the largest four-cornered outline in the upright picture; false when there is none.
bool findCard(const cv::Mat &picture, std::vector<cv::Point2f> &corners) {
    cv::Mat edges;
    cv::GaussianBlur(grey(picture), edges, cv::Size(5, 5), 0);
    cv::Canny(edges, edges, 30, 90);
    cv::dilate(edges, edges, cv::Mat());
    std::vector<std::vector<cv::Point>> contours;
    cv::findContours(edges, contours, cv::RETR_EXTERNAL, cv::CHAIN_APPROX_SIMPLE);
    double best = picture.cols * picture.rows * 0.05;
    std::vector<cv::Point> quad;
    for (const auto &contour : contours) {
        std::vector<cv::Point> approx;
        cv::approxPolyDP(contour, approx, cv::arcLength(contour, true) * 0.02, true);
        double area = std::fabs(cv::contourArea(approx));
        if (approx.size() == 4 && cv::isContourConvex(approx) && area > best
            && area < picture.cols * picture.rows * 0.95) {
            best = area;
            quad = approx;
        }
    }
    if (quad.empty()) return false;
    // Order: top-left, top-right, bottom-right, bottom-left.
    std::vector<cv::Point2f> points(quad.begin(), quad.end());
    std::sort(points.begin(), points.end(), [](const cv::Point2f &a, const cv::Point2f &b) { return a.y < b.y; });
    cv::Point2f topLeft = points[0].x < points[1].x ? points[0] : points[1];
    cv::Point2f topRight = points[0].x < points[1].x ? points[1] : points[0];
    cv::Point2f bottomLeft = points[2].x < points[3].x ? points[2] : points[3];
    cv::Point2f bottomRight = points[2].x < points[3].x ? points[3] : points[2];
    corners = {topLeft, topRight, bottomRight, bottomLeft};
    return true;
}

cv::Mat warpCard(const cv::Mat &picture, const std::vector<cv::Point2f> &corners) {
    std::vector<cv::Point2f> target = {{0, 0}, {CARD_WIDTH * 4.0f - 1, 0},
                                       {CARD_WIDTH * 4.0f - 1, CARD_HEIGHT * 4.0f - 1}, {0, CARD_HEIGHT * 4.0f - 1}};
    cv::Mat card;
    cv::warpPerspective(picture, card, cv::getPerspectiveTransform(corners, target),
                        cv::Size(CARD_WIDTH * 4, CARD_HEIGHT * 4));
    return card;
}

// The fixed scan frame: centred, 75% of the upright picture's height, card-shaped.
cv::Mat scanArea(const cv::Mat &picture) {
    int height = (int) (picture.rows * 0.75);
    int width = std::min(picture.cols, height * CARD_WIDTH / CARD_HEIGHT);
    cv::Rect area((picture.cols - width) / 2, (picture.rows - height) / 2, width, height);
    return picture(area);
}

void write(JNIEnv *env, jfloatArray out, const std::vector<float> &values) {
    lastDescriptor = values;
    jsize length = std::min((jsize) values.size(), env->GetArrayLength(out));
    if (length > 0) env->SetFloatArrayRegion(out, 0, length, values.data());
}

std::vector<float> rectangleDescriptor(const cv::Mat &frame, int flip) {
    cv::Mat picture = upright(frame, flip);
    std::vector<cv::Point2f> corners;
    if (!findCard(picture, corners)) return std::vector<float>(descriptorSize(), 0.0f);
    return describe(warpCard(picture, corners));
}

// Index of the best reference, or -1 when the match is not clear: the best must be similar
// enough, and its distance at most 1/ratio of the second best's.
int bestMatch(const float *scores, int count, double ratio) {
    if (count == 0) return -1;
    int best = 0;
    for (int i = 1; i < count; i++) if (scores[i] > scores[best]) best = i;
    if (scores[best] < MIN_SIMILARITY) return -1;
    // For unit vectors the squared distance is 2 - 2 * similarity.
    double bestDistance = std::max(0.0, 2.0 - 2.0 * scores[best]);
    for (int i = 0; i < count; i++) {
        if (i == best) continue;
        double distance = std::max(0.0, 2.0 - 2.0 * scores[i]);
        if (distance < ratio * bestDistance) return -1;
    }
    return best;
}

int matchDescriptor(const std::vector<float> &values, double ratio) {
    int total = (int) cardIds.size();
    std::vector<float> scores(total, 0.0f);
    for (int row = 0; row < total; row++) {
        double sum = 0;
        for (int k = 0; k < hogSize && k < (int) values.size(); k++) sum += references[(size_t) row * hogSize + k] * values[k];
        scores[row] = (float) sum;
    }
    int best = bestMatch(scores.data(), total, ratio);
    return best < 0 ? -1 : cardIds[best];
}

}  // namespace

extern "C" {

JNIEXPORT void JNICALL Java_pt_ixvilix_cardscanner_OpencvNativeClass_nativeExpansionFileManager(JNIEnv *env, jclass, jstring path) {
    const char *chars = env->GetStringUTFChars(path, nullptr);
    std::ifstream file(chars, std::ios::binary);
    env->ReleaseStringUTFChars(path, chars);
    cardIds.clear();
    references.clear();
    hogSize = 0;
    char magic[4];
    int32_t header[3];
    if (!file.read(magic, 4) || std::memcmp(magic, "BIGR", 4) != 0) return;
    if (!file.read(reinterpret_cast<char *>(header), sizeof(header)) || header[0] != 1 || header[1] < 0 || header[2] <= 0) return;
    std::vector<int32_t> ids(header[1]);
    std::vector<float> values((size_t) header[1] * header[2]);
    for (int row = 0; row < header[1]; row++) {
        if (!file.read(reinterpret_cast<char *>(&ids[row]), 4)) return;
        if (!file.read(reinterpret_cast<char *>(&values[(size_t) row * header[2]]), (std::streamsize) header[2] * 4)) return;
    }
    cardIds.swap(ids);
    references.swap(values);
    hogSize = header[2];
}

JNIEXPORT jint JNICALL Java_pt_ixvilix_cardscanner_OpencvNativeClass_getTotal(JNIEnv *, jclass) {
    return (jint) cardIds.size();
}

JNIEXPORT jint JNICALL Java_pt_ixvilix_cardscanner_OpencvNativeClass_getHogs(JNIEnv *, jclass) {
    return descriptorSize();
}

JNIEXPORT void JNICALL Java_pt_ixvilix_cardscanner_OpencvNativeClass_getValues(JNIEnv *env, jclass, jfloatArray out) {
    jsize length = std::min((jsize) references.size(), env->GetArrayLength(out));
    if (length > 0) env->SetFloatArrayRegion(out, 0, length, references.data());
}

JNIEXPORT void JNICALL Java_pt_ixvilix_cardscanner_OpencvNativeClass_rectangleDetectionToRs(JNIEnv *env, jclass, jlong mat, jint flip, jfloatArray out) {
    write(env, out, rectangleDescriptor(*(cv::Mat *) mat, flip));
}

JNIEXPORT void JNICALL Java_pt_ixvilix_cardscanner_OpencvNativeClass_imageDetectionToRs(JNIEnv *env, jclass, jlong mat, jint flip, jfloatArray out) {
    write(env, out, describe(scanArea(upright(*(cv::Mat *) mat, flip))));
}

JNIEXPORT jint JNICALL Java_pt_ixvilix_cardscanner_OpencvNativeClass_getMinReturnID(JNIEnv *env, jclass, jfloatArray scores, jdouble threshold) {
    jsize count = std::min(env->GetArrayLength(scores), (jsize) cardIds.size());
    std::vector<float> values(count);
    if (count > 0) env->GetFloatArrayRegion(scores, 0, count, values.data());
    // A frame with no card gives an empty descriptor: nothing to match.
    bool empty = std::all_of(lastDescriptor.begin(), lastDescriptor.end(), [](float v) { return v == 0.0f; });
    if (empty) return -1;
    int best = bestMatch(values.data(), count, threshold);
    return best < 0 ? -1 : cardIds[best];
}

JNIEXPORT jint JNICALL Java_pt_ixvilix_cardscanner_OpencvNativeClass_findImage(JNIEnv *, jclass, jlong mat, jint flip) {
    return matchDescriptor(describe(scanArea(upright(*(cv::Mat *) mat, flip))), 1.5);
}

JNIEXPORT jint JNICALL Java_pt_ixvilix_cardscanner_OpencvNativeClass_detectCardRectangle(JNIEnv *, jclass, jlong mat, jint flip) {
    std::vector<cv::Point2f> corners;
    return findCard(upright(*(cv::Mat *) mat, flip), corners) ? 1 : 0;
}

}
