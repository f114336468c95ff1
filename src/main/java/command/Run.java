/*
 * Spring Boot entry point, which scans this package and so picks up the shell command classes and
 * the prompt configuration.
 */
package command;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class Run {
    public static void main(String[] args) {
        SpringApplication.run(Run.class, args);
    }
}
